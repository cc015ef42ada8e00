// Stands in for XXPermissions' result callback (com.hjq.permissions.OnPermissionCallback).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions granted; allGranted tells whether every asked one was. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The permissions refused; never tells whether the system will no longer ask for them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
