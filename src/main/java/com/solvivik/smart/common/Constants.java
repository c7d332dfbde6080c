package com.solvivik.smart.common;

/**
 * Values read at start from the manifest meta-data (App.loadMetaData) and session values kept in memory.
 */
public class Constants {
    /** MI_APP_ID meta-data. */
    public static String STRING_KEY_A;
    /** MI_APP_SECRET meta-data. */
    public static String STRING_KEY_B;
    /** IS_DARK_FONT meta-data. */
    public static boolean FLAG_ENABLED;
    /** MULTI_CHANNEL_ID meta-data: the build channel. */
    public static int COUNTER_START;
    public static int themeType;
    /** Chat user name and user id of the signed-in session. */
    public static String cachedValueA = "";
    public static String cachedValueB = "";
}
