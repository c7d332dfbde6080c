package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the camera pages.
 */
public class CameraToastUtil {
    public static void shortToast(Context context, int resId) {
        shortToast(context, context.getString(resId));
    }

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        shortToast(context, text);
    }

    /** A toast of the given length (Toast.LENGTH_*) at the given gravity. */
    public static void showToast(Context context, String text, int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
