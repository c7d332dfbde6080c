// Stand-in for the Umeng/agoo vendor channel registrars (org.android.agoo): remembers the registration only.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static String appId;

    public static void register(Context context, String appId, String appKey, boolean checkDevice) {
        MiPushRegistar.appId = appId;
    }
}
