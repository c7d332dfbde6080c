// Stand-in for the smart-home cloud SDK (com.calverex): short toast
package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

public final class ThingToast {
    private ThingToast() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A toast with an icon (the stand-in shows the message only). */
    public static void showIcon(Context context, String message, int iconResId) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
