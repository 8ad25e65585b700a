/*
 * Eagerly created singleton that reports whether a runtime permission is granted to the given
 * context.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionMgr {

    private static PermissionMgr instance = new PermissionMgr();

    public static PermissionMgr getInstance() {
        return instance;
    }

    /**
     * True only when the result equals PERMISSION_GRANTED; any other result gives false.
     */
    public boolean checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
