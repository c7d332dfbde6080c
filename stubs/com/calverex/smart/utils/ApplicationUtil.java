// Stand-in for the smart-home SDK utilities (com.calverex.smart.utils): app queries through the package manager
package com.calverex.smart.utils;

import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

public class ApplicationUtil {
    public static boolean isAppInstalled(String packageName) {
        try {
            MicroContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
