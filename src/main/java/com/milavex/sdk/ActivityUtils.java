package com.milavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Window;

/** Activity helpers of the ad screens. */
public final class ActivityUtils {
    public static Window getWindow(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return ((Activity) context).getWindow();
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Android 8.0 rejects a fixed orientation on a translucent activity: clear it before onCreate. */
    public static void onBeforeCreate(Activity activity) {
        if (Build.VERSION.SDK_INT == 26 && shouldIgnoreOrientation(activity)) {
            activity.setRequestedOrientation(-1);
        }
    }

    /** True for a translucent or floating window (where Android 8.0 forbids orientation requests). */
    public static boolean shouldIgnoreOrientation(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }
}
