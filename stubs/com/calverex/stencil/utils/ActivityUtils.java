// Stand-in for the smart-home UI kit (com.calverex.stencil.utils): starts activities (the animation kind is not played here)
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {
    public static void startActivity(Activity activity, Intent intent, int anim, boolean finish) {
        activity.startActivity(intent);
        if (finish) activity.finish();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int anim, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        if (finish) activity.finish();
    }
}
