/*
 * Tracks network connectivity through one shared receiver, registered on the application context
 * for the system connectivity action and a custom action. Each matching broadcast rechecks the
 * network, stores the result in the static connected and netType fields, then calls every
 * registered observer in list order with that state. register must run before any change is
 * reported, and sendBroadcast can force a recheck without a real change.
 */
package com.raltedor.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.raltedor.utils.show.LogUtils;

import java.util.ArrayList;

/**
 * 网络状态广播
 */

public class NetStateReceiver extends BroadcastReceiver {

    public static NetType netType;
    public static BroadcastReceiver receiver;
    /**
     * Starts false, so isConnected reports disconnected until the first broadcast is handled;
     * netType keeps the last connected type even after a disconnect.
     */
    public static Boolean connected = false;
    public static final String ANDROID_CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String CUSTOM_CONNECTIVITY_ACTION = "raltedor.net.conn.CONNECTIVITY_CHANGE";
    public static ArrayList<NetChangeObserver> observers = new ArrayList<>();

    public static void register(Context context) {
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CUSTOM_CONNECTIVITY_ACTION);
        intentFilter.addAction(ANDROID_CONNECTIVITY_ACTION);
        // Registering on the application context ties the receiver to the process instead of the
        // calling activity, and getReceiver reuses one instance.
        context.getApplicationContext().registerReceiver(getReceiver(), intentFilter);
    }

    public static void unregister(Context context) {
        if (receiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught here and only logged.
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtils.logDebugTagged("NetStateReceiver", e.getMessage());
            }
        }
    }

    public static BroadcastReceiver getReceiver() {
        if (receiver == null) {
            receiver = new NetStateReceiver();
        }
        return receiver;
    }

    public static void sendBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(CUSTOM_CONNECTIVITY_ACTION);
        context.sendBroadcast(intent);
    }

    public static void registerObserver(NetChangeObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        // Duplicates are allowed, so an observer added twice is notified twice, and
        // unregisterObserver removes one occurrence per call.
        observers.add(observer);
    }

    public static void unregisterObserver(NetChangeObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * onReceive notifies observers
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Points the static reference at the instance that received the broadcast, so unregister
        // targets that instance.
        receiver = this;
        if (intent.getAction().equalsIgnoreCase(ANDROID_CONNECTIVITY_ACTION) ||
                intent.getAction().equalsIgnoreCase(CUSTOM_CONNECTIVITY_ACTION)) {
            LogUtils.logInfo("网络状态改变.");
            if (!NetworkUtils.isNetworkAvailable(context)) {
                LogUtils.logInfo("没有网络连接.");
                connected = false;
            } else {
                LogUtils.logInfo("网络连接成功.");
                netType = NetworkUtils.getNetworkType(context);
                connected = true;
            }
            notifyObservers();
        }
    }

    public static NetType getNetType() {
        return netType;
    }

    public final void notifyObservers() {
        for (int i = 0; i < observers.size(); i++) {
            NetChangeObserver observer = observers.get(i);
            if (observer != null) {
                // Null observers are skipped; each remaining one gets onNetConnected with the
                // stored type or onNetDisconnected, depending on the shared flag.
                if (isConnected()) {
                    observer.onNetConnected(netType);
                } else {
                    observer.onNetDisconnected();
                }
            }
        }
    }

    public static Boolean isConnected() {
        return connected;
    }
}
