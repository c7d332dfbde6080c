// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): registration kept in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    static String appId;
    static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        regId = Integer.toHexString((appId + "/" + appKey + "/" + context.getPackageName()).hashCode());
    }

    /** Removes a shown push notification by its notify id. */
    public static void clearNotification(Context context, int notifyId) {
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
    }

    public static void unregisterPush(Context context) {
        regId = null;
    }

    /** MIUI push is used on Xiaomi devices only. */
    public static boolean shouldUseMIUIPush(Context context) {
        return "xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }
}
