// Stand-in for the media picker library (com.doris.media.picker.utils): asks for permissions and
// calls back once all are granted. MANAGE_EXTERNAL_STORAGE is the all-files access of Android 11+,
// granted in the system settings; before Android 11 it stands for reading and writing storage.
package com.doris.media.picker.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionUtils {
    private static final AtomicInteger nextKey = new AtomicInteger();

    public interface PermissionCallback {
        void onGranted();
    }

    /** A refusal is told in a toast naming what needed the permissions (name). */
    public static void requestPermissions(ComponentActivity activity, String name, PermissionCallback callback, String... permissions) {
        List<String> runtime = new ArrayList<>();
        boolean allFiles = false;
        for (String permission : permissions) {
            if (!Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                runtime.add(permission);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                allFiles = true;
            } else {
                runtime.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                runtime.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        boolean askAllFiles = allFiles;
        launch(activity, new ActivityResultContracts.RequestMultiplePermissions(), runtime.toArray(new String[0]), result -> {
            if (result.containsValue(false)) {
                denied(activity, name);
            } else if (!askAllFiles || Environment.isExternalStorageManager()) {
                callback.onGranted();
            } else {
                Intent settings = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                launch(activity, new ActivityResultContracts.StartActivityForResult(), settings, back -> {
                    if (Environment.isExternalStorageManager()) callback.onGranted();
                    else denied(activity, name);
                });
            }
        });
    }

    private static void denied(ComponentActivity activity, String name) {
        Toast.makeText(activity, name + "：未获得所需权限", Toast.LENGTH_SHORT).show();
    }

    /** Launches contract once through the activity's result registry, at any point of its life. */
    private static <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> callback) {
        List<ActivityResultLauncher<I>> launcher = new ArrayList<>();
        launcher.add(activity.getActivityResultRegistry().register("PermissionUtils" + nextKey.getAndIncrement(), contract, result -> {
            launcher.get(0).unregister();
            callback.onActivityResult(result);
        }));
        launcher.get(0).launch(input);
    }
}
