// Stand-in for the smart-home SDK utilities (com.calverex.smart.android.common.utils): the phone's connection
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean networkAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** "wifi", "gprs" (mobile data), or "none". */
    public static String getNetConnType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "gprs" : "wifi";
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
