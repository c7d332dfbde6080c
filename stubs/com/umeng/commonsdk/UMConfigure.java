// Stand-in for the Umeng push SDK (com.umeng): no server; registration, tokens and aliases are kept in memory.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    static boolean logEnabled;
    static String appKey;
    static String channel;
    static String pushSecret;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.pushSecret = pushSecret;
    }

    /** The app key given to init, or null before init. */
    public static String getAppKey() {
        return appKey;
    }
}
