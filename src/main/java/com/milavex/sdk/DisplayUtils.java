/*
 * Converts between px, dp and pt and reports screen size, caching density and pixel dimensions in
 * static fields read from the SDK context. A density refresh also clears the cached width and
 * height so they are read again. Without a context the methods fall back to density 1.0 and
 * 1080x2190 without storing them, so later calls retry.
 */
package com.milavex.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /**
     * -1 marks density as not yet read.
     */
    public static float density = -1.0F;

    public static String packageName;

    public static int cachedWidth = -1;

    public static int cachedHeight = -1;

    public static int pxToDpRounded(float pixel){
        // Returns 0 when there is no context; dpToPxRounded has no such check.
        if(pixel == 0 || MilaVexSdk.getInstance().getContext()==null){
            return 0;
        }
        // Adding 0.5 and truncating rounds half up for positive values: 101 px at density 2.0
        // gives 50.5, plus 0.5 is 51.0, so 51.
        return (int)(pxToDp(pixel) + 0.5f);
    }

    public static float getDensity(){
        if (DisplayUtils.density > 0.0F) {
            return DisplayUtils.density;
        }

        // if this is called very early in the app lifecycle, the application context may be null
        Context context = MilaVexSdk.getInstance().getContext();
        if (context == null) {
            return  1.0F;
        }
        String newPackageName = context.getPackageName();
        // Reached only when density is not positive. The density is read again when it is unset or
        // the package name differs from the cached one.
        if (DisplayUtils.density < 0.0F || !(newPackageName.equals(packageName))) {
            DisplayUtils.density = context.getResources().getDisplayMetrics().density;
            packageName = newPackageName;

            DisplayUtils.cachedWidth = -1;
            DisplayUtils.cachedHeight = -1;
        }
        return density;
    }

    public static float dpToPx(float dp){
        return dp * getDensity();
    }

    public static float getResourceDimension(int resourceId) {
        return MilaVexSdk.getInstance().getContext().getResources().getDimension(resourceId);
    }
    public static int getScreenHeight() {
        if (cachedHeight < 0) {
            // if this is called very early in the app lifecycle, the application context may be null
            Context context = MilaVexSdk.getInstance().getContext();
            if (context == null) {
                // The fallback is not stored in cachedHeight, so a later call with a context reads
                // the real value.
                return 2190;
            }
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            cachedHeight = displayMetrics.heightPixels;
        }
        return cachedHeight;
    }
   public static float pxToDp(float px){
        return px/getDensity();
   }

    public static int dpToPxRounded(float dp){
        if(dp == 0){
            return 0;
        }
        // For example, 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, so 28.
        return (int)(dpToPx(dp) + 0.5f);
    }

    public static int getScreenWidth() {
        if (cachedWidth < 0) {
            // if this is called very early in the app lifecycle, the application context may be null
            Context context = MilaVexSdk.getInstance().getContext();
            if (context == null) {
                return 1080;
            }
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            cachedWidth = displayMetrics.widthPixels;
        }
        return cachedWidth;
    }

    public static int ptToPx(float pt) {
        // Uses system display metrics, not the SDK context. px = pt * xdpi / 72, truncated: 12 pt
        // at 320 xdpi gives 53.33, so 53.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // 1pt = 1/72 inch 英寸
        return (int)(pt * metrics.xdpi * (1.0f / 72));
    }
}
