// Stand-in for the Umeng/agoo vendor channel registrars (org.android.agoo): remembers the registration only.
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
    public static boolean registered;

    public static void register(Context context) {
        registered = true;
    }
}
