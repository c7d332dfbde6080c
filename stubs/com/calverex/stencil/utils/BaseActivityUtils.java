// Stand-in for the smart-home UI kit (com.calverex.stencil): opening and leaving pages with the kit's
// transition (animType: 0 none, 3 slide up); the transitions are not drawn here
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public class BaseActivityUtils {
    public static void startActivity(Activity activity, Intent intent, int animType, boolean finish) {
        if (activity == null) return;
        activity.startActivity(intent);
        if (finish) activity.finish();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animType, boolean finish) {
        if (activity == null) return;
        activity.startActivityForResult(intent, requestCode);
        if (finish) activity.finish();
    }

    public static void back(Activity activity, int animType) {
        if (activity != null) activity.finish();
    }
}
