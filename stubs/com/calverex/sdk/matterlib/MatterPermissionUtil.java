// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matterlib): runtime permission checks
package com.calverex.sdk.matterlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class MatterPermissionUtil {
    /** BLUETOOTH_SCAN/CONNECT exist from Android 12; before that they count as granted. */
    public static boolean isPermissionDenied(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && permission.startsWith("android.permission.BLUETOOTH_")) return false;
        return context == null || context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }
}
