/*
 * Supplies device and screen attributes for the SDK, each read on first request from Build or from
 * the SDK context's resources and then cached in a static field. Later calls return the cached
 * value, so orientation and screen figures keep what they were at the first call, even after a
 * rotation.
 */
package com.milavex.sdk;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceInfo2 {

    public static Float density;
    public static String brand;
    public static String manufacturer;
    public static String model;
    public static String resolution;
    public static Boolean emulator;
    public static String screenLayoutSize;
    public static Integer screenWidthDp;
    public static Integer screenHeightDp;
    public static String orientation;

    public static int getScreenWidthDp() {
        if (screenWidthDp == null) {
            DisplayMetrics dm = MilaVexSdk.getInstance().getContext().getResources().getDisplayMetrics();
            // The int cast truncates: 1080 px at density 2.75 is 392.7, stored as 392.
            screenWidthDp = (int) (dm.widthPixels / dm.density);
        }
        return screenWidthDp;
    }

    public static String getBrand() {
        if (brand == null) {
            brand = Build.BRAND;
        }
        return brand;
    }

    public static String getManufacturer() {
        if (manufacturer == null) {
            manufacturer = Build.MANUFACTURER;
        }
        return manufacturer;
    }

    public static String getModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        return model;
    }

    public static String getResolution() {
        if (resolution == null) {
            DisplayMetrics dm = MilaVexSdk.getInstance().getContext().getResources().getDisplayMetrics();
            // Width and height in pixels, e.g. "1080x2340", taken in the orientation current at
            // the first call.
            resolution = dm.widthPixels + "x" + dm.heightPixels;
        }
        return resolution;
    }

    public static float getDensity() {
        if (density == null) {
            density = MilaVexSdk.getInstance().getContext().getResources().getDisplayMetrics().density;
        }
        return density;
    }

    // "0" for large screens and up, "1" otherwise
    public static String getScreenLayoutSize() {
        if (screenLayoutSize == null) {
            int screenLayout = MilaVexSdk.getInstance().getContext().getResources().getConfiguration().screenLayout;
            // An undefined size bucket is numerically below LARGE, so it also gives "1".
            screenLayoutSize = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE?"0":"1";
        }
        return screenLayoutSize;
    }

    public static int getScreenHeightDp() {
        if (screenHeightDp == null) {
            DisplayMetrics dm = MilaVexSdk.getInstance().getContext().getResources().getDisplayMetrics();
            screenHeightDp = (int) (dm.heightPixels / dm.density);
        }
        return screenHeightDp;
    }

    public static String getOrientation() {
        if (orientation == null) {
            int i = MilaVexSdk.getInstance().getContext().getResources().getConfiguration().orientation;
            // Any orientation other than landscape or portrait, such as undefined, maps to "3".
            orientation = i == Configuration.ORIENTATION_LANDSCAPE ? "2" : i == Configuration.ORIENTATION_PORTRAIT ? "1" : "3";
        }
        return orientation;
    }

    public static boolean isEmulator() {
        if (emulator == null) {
            // True if any one of the listed Build markers matches; evaluation stops at the first
            // hit.
            boolean result = Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT);
            // Held as a Boolean so that null can mean not yet checked.
            emulator = result;
        }
        return emulator;
    }
}
