/*
 * Registers broadcast receivers. The exported or not-exported flag is passed only when the device
 * runs API level UPSIDE_DOWN_CAKE or later and the app also targets it.
 */
package com.milavex.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class ReceiverRegistrar {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Receivers registered through this method are exported.
        registerReceiverWithExport(context, receiver, filter, true);
    }

    /**
     * Lint cannot check a flag picked by a ternary, so the warning is suppressed.
     */
    @SuppressLint("WrongConstant")
    public static void registerReceiverWithExport(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean export) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int flags = export ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED;
            context.registerReceiver(receiver, filter, flags);
        } else {
            // Either condition unmet: the overload without flags is used.
            context.registerReceiver(receiver, filter);
        }
    }
}
