// Stand-in for the smart-home cloud SDK (com.calverex): permission checks
package com.calverex.utilscore.thingpermission;

import android.content.Context;
import android.content.pm.PackageManager;

public class ThingPermission {
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
