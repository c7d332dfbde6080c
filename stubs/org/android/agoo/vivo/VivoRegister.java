// Stand-in for the Umeng/agoo vendor channel registrars (org.android.agoo): remembers the registration only.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static boolean registered;

    public static void register(Context context) {
        registered = true;
    }
}
