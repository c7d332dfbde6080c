// Stand-in for the Toasty library (es.dmoral.toasty, GrenderG/Toasty as modified in the app): styled toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class Toasty {
    /** Wrap each toast's internal handler in SafelyHandlerWarpper so a bad window token cannot crash. */
    public static boolean safeMethod;

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, null, ToasyDefaultConfig.normalColor, duration);
    }

    public static Toast normal(Context context, CharSequence message, Drawable icon) {
        return custom(context, message, icon, ToasyDefaultConfig.normalColor, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, null, ToasyDefaultConfig.infoColor, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return info(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, null, ToasyDefaultConfig.warningColor, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return warning(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, null, ToasyDefaultConfig.successColor, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, null, ToasyDefaultConfig.errorColor, duration);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, String color, int duration) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.parseColor(ToasyDefaultConfig.textColor));
        text.setBackgroundColor(Color.parseColor(color));
        text.setPadding(24, 16, 24, 16);
        if (icon != null) text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(text);
        if (safeMethod) wrapHandler(toast);
        return toast;
    }

    private static void wrapHandler(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new SafelyHandlerWarpper((Handler) handlerField.get(tn)));
        } catch (Exception ignored) {
            // Platforms without these fields show the toast unwrapped.
        }
    }
}
