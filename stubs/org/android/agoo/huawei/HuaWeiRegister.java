// Stand-in for the Umeng/agoo vendor channel registrars (org.android.agoo): remembers the registration only.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static boolean registered;

    public static void register(Context context) {
        registered = true;
    }

    /** True on a Huawei or Honor device, where the HMS channel can be used. */
    public static boolean checkDevice(Context context) {
        String maker = android.os.Build.MANUFACTURER;
        return "huawei".equalsIgnoreCase(maker) || "honor".equalsIgnoreCase(maker);
    }
}
