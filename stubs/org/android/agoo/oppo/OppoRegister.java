// Stand-in for the Umeng/agoo vendor channel registrars (org.android.agoo): remembers the registration only.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static String appKey;

    public static void register(Context context, String appKey, String appSecret) {
        OppoRegister.appKey = appKey;
    }
}
