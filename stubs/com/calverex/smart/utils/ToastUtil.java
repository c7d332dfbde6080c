// Stand-in for the smart-home UI kit (com.calverex.smart.utils): a short toast
package com.calverex.smart.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String message) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
