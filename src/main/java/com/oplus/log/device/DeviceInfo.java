package com.oplus.log.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oplus.log.util.LogContext;

public final class DeviceInfo {
    /** "type:WIFI, connected:true", or "none" without a context or an active network. */
    public static String getNetworkInfo() {
        Context ctx = LogContext.appContext;
        if (ctx == null) return "none";
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) return "none";
        return "type:" + info.getTypeName() + ", connected:" + info.isConnected();
    }

    public static boolean isWifi() {
        Context ctx = LogContext.appContext;
        ConnectivityManager cm = ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
