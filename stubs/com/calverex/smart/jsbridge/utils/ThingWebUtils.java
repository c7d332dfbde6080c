// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): web helpers
package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ThingWebUtils {
    /** A WebView can be made when the device has the WebView feature. */
    public static boolean canUseWebView(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }
}
