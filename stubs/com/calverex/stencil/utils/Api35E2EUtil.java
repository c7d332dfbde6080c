// Stand-in for the smart-home UI kit (com.calverex.stencil): whether pages are drawn edge to edge (Android 15 target)
package com.calverex.stencil.utils;

import android.content.Context;
import android.os.Build;

public class Api35E2EUtil {
    public static boolean forceEdge2Edge(Context context) {
        return Build.VERSION.SDK_INT >= 35 && context != null && context.getApplicationInfo().targetSdkVersion >= 35;
    }
}
