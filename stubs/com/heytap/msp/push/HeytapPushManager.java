// Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push): registration kept in memory.
package com.heytap.msp.push;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    static boolean initialized;
    static String registerId;
    static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    /** Heytap push runs on OPPO, realme and OnePlus devices. */
    public static boolean isSupportPush(Context context) {
        String maker = android.os.Build.MANUFACTURER;
        return "oppo".equalsIgnoreCase(maker) || "realme".equalsIgnoreCase(maker) || "oneplus".equalsIgnoreCase(maker);
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService service) {
        callback = service;
        if (!initialized || TextUtils.isEmpty(appKey)) {
            service.onError(-1, "not initialized", context.getPackageName(), null);
            return;
        }
        registerId = Integer.toHexString((appKey + "/" + context.getPackageName()).hashCode());
        service.onRegister(0, registerId, context.getPackageName(), null);
    }

    public static void unRegister() {
        registerId = null;
        if (callback != null) {
            callback.onUnRegister(0, null, null);
        }
    }
}
