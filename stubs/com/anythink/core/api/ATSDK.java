// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    static String appId;
    static String appKey;
    static boolean started;
    static boolean networkLogDebug;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static void start() {
        started = appId != null;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /** True once init and start ran; ads requested before that fail with "SDK not initialized". */
    public static boolean isInited() {
        return started;
    }

    /** Runs a callback on the main thread, as the SDK delivers its callbacks. */
    public static void post(Runnable r, long delayMillis) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
