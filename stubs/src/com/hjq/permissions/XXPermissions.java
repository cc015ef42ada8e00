// Stands in for XXPermissions (com.hjq.permissions.XXPermissions): asks the activity for the
// permissions not yet granted, then reports which are granted and which are not.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gathers permissions through permission(..), then asks only those not yet granted: ordinary ones
 * through the system dialog first, then the all-files settings page on API 30+ if that access is
 * still missing. Only after the last screen returns does report recheck every gathered permission
 * and call onGranted, onDenied or both. The context passed to with(..) is cast to
 * ComponentActivity, so any other context throws.
 */
public final class XXPermissions {

    private static int requests;

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        activity = (ComponentActivity) context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * All-files access is asked on its settings page from Android 11 on, and as read and write
     * storage before; other permissions through the system dialog, asked first.
     */
    public void request(OnPermissionCallback callback) {
        List<String> asked = new ArrayList<>();
        boolean allFiles = false;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                continue;
            }
            if (!permission.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                asked.add(permission);
            } else if (Build.VERSION.SDK_INT < 30) {
                asked.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                asked.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                allFiles = true;
            }
        }
        Runnable settings = !allFiles ? () -> report(callback)
                : () -> launch(new ActivityResultContracts.StartActivityForResult(),
                        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName())), () -> report(callback));
        if (asked.isEmpty()) {
            settings.run();
        } else {
            launch(new ActivityResultContracts.RequestMultiplePermissions(), asked.toArray(new String[0]), settings);
        }
    }

    /** Starts the contract through the activity's result registry; then runs on its result. */
    @SuppressWarnings("unchecked")
    private <I, O> void launch(ActivityResultContract<I, O> contract, I input, Runnable then) {
        ActivityResultLauncher<I>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("XXPermissions" + requests++, contract,
                result -> {
                    launcher[0].unregister();
                    then.run();
                });
        launcher[0].launch(input);
    }

    private boolean isGranted(String permission) {
        if (!permission.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return Build.VERSION.SDK_INT >= 30 ? Environment.isExternalStorageManager()
                : isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }
}
