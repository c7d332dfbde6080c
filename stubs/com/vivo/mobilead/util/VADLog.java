// Stand-in for the vivo ad SDK (com.vivo.mobilead): in memory; the third-party mediation reports are kept in a list.
package com.vivo.mobilead.util;

import android.util.Log;

public class VADLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
