/*
 * Converts between dp, sp and pixels using display metrics cached in static fields. initMetrics
 * must run first. Until it does, the densities are 0, so dpToPx and spToPx return 0. With a zero
 * density, pxToDp and pxToSp divide by zero and return Integer.MAX_VALUE for positive px.
 */
package com.solvivik.smart.utils;

import android.app.Application;
import android.util.DisplayMetrics;

public class DpUtils {
    public static float density;
    public static float scaledDensity;
    public static float screenWidth;
    public static float screenHeight;

    public static void initMetrics(Application application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        screenWidth = displayMetrics.widthPixels;
        screenHeight  = displayMetrics.heightPixels;
    }

    public static int dpToPx(float dp) {
        // Example: 16 dp at density 2.75 gives 44.0 + 0.5, truncated to 44. 15 dp gives 41.25 +
        // 0.5, truncated to 41.
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / density + 0.5f);
    }

    public static float spToPx(float sp) {
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static float pxToSp(float px) {
        // Returns a float that is already truncated to a whole number. For example, 42 px at
        // scaledDensity 3 gives 14.0.
        return (int) (px / scaledDensity + 0.5f);
    }

    public static float getScreenWidth() {
        return screenWidth;
    }

    public static float getScreenHeight() {
        return screenHeight;
    }
}
