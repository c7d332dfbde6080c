package com.raltedor.utils;

/**
 * Switches of the utils library read by its log and toast helpers.
 */
public class UtilsManager {
    private static boolean debug = true;
    private static String logTag = "raltedor";
    private static String packageName;
    private static boolean toastEnabled = true;

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isToastEnabled() {
        return toastEnabled;
    }

    public static String getLogTag() {
        return logTag;
    }

    /** Setup the app does once at start. */
    public static final class Opration {
        /** The app's package, for helpers that build package-specific names. */
        public static void setPackageName(String name) {
            packageName = name;
        }
    }
}
