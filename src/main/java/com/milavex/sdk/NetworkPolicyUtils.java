package com.milavex.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.security.NetworkSecurityPolicy;

/** Network state and the app's cleartext (http) policy. */
public final class NetworkPolicyUtils {
    private static volatile boolean cleartextPermitted = true;

    /** Re-reads whether the app may use plain http (ad requests then ask for https creatives). */
    public static void refreshCleartextPolicy() {
        try {
            cleartextPermitted = NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
        } catch (Throwable e) {
            cleartextPermitted = true;
        }
    }

    public static boolean isCleartextPermitted() {
        return cleartextPermitted;
    }

    @SuppressWarnings("deprecation")
    public static boolean hasNetwork() {
        Context context = MilaVexSdk.getInstance().getContext();
        if (context == null) return false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }
}
