// Stand-in for the smart-home UI kit (com.calverex.stencil.utils): permission checks of an activity
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class CheckPermissionUtils {
    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
