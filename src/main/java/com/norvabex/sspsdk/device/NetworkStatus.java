/*
 * Tracks the active network as a numeric code string held in a shared static field. The first
 * getNetworkType call computes the code and registers a connectivity receiver, guarded by an
 * AtomicBoolean so registration happens once. Later broadcasts recompute the code in place, so
 * reads return the last computed value without querying the system. A Wi-Fi result also clears
 * DeviceInfo's cached SSID.
 */
package com.norvabex.sspsdk.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class NetworkStatus {

    /**
     * "-100" marks a code never computed; getNetworkType computes it on first read.
     */
    public static String networkType = "-100";

    /**
     * getAndSet flips the flag before registering, so a failed registration is logged and not
     * retried.
     */
    public static AtomicBoolean registered = new AtomicBoolean(false);

    /**
     * Ignores null intents and other actions; on CONNECTIVITY_ACTION it recomputes the code on the
     * thread that delivers the broadcast, the main thread by default.
     */
    public static BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                onConnectivityChanged();
            }
        }
    };

    public static void onConnectivityChanged() {
        updateNetworkType();
    }

    public static String getNetworkType() {
        if (TextUtils.equals(networkType, "-100")) {
            updateNetworkType();
        }

        if (!registered.getAndSet(true)) {
            try {
                Context context = AppForeground.getContext();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // On API 33 and later, runtime receivers take an explicit export flag; older
                // versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(networkReceiver, filter);
                }
            } catch (Exception ex) {
                Logger.logError("ssp_sdk", "NetworkStatus registerNetworkCallback:", ex);
            }
        }

        return networkType;
    }

    /**
     * No ConnectivityManager, no active network or an unknown transport give "0"; Wi-Fi is "1",
     * Bluetooth "25" and VPN "26". Mobile starts at "14" and is refined by radio type, e.g. HSPA
     * gives "7", while LTE, absent from the table, falls to the default "14".
     */
    public static void updateNetworkType() {
        Context context = AppForeground.getContext();
        String netType = "0";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                networkType = netType;
                return;
            }
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                networkType = netType;
                return;
            }

            switch (activeNetInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                netType = "1";
                // Clears the SSID on every Wi-Fi reading, including repeat broadcasts for the same
                // network.
                DeviceInfo.getInstance().clearWifiSsid();
                break;
            case ConnectivityManager.TYPE_MOBILE:
                netType = "14";
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Without a TelephonyManager the generic mobile code "14" stands.
                if (tm == null) {
                    break;
                }
                // On newer Android this call can throw a SecurityException without
                // READ_PHONE_STATE; the catch below then stores the "14" already chosen.
                switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    netType = "2";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    netType = "3";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    netType = "4";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netType = "8";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    netType = "9";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    netType = "10";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    netType = "11";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    netType = "5";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    netType = "6";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    netType = "7";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netType = "16";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    netType = "13";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    netType = "15";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType = "12";
                    break;
                case TelephonyManager.NETWORK_TYPE_GSM:
                    netType = "17";
                    break;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    netType = "18";
                    break;
                // IWLAN and NR share the code "20".
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case TelephonyManager.NETWORK_TYPE_NR:
                    netType = "20";
                    break;
                default:
                    netType = "14";
                    break;
                }
                break;
            case ConnectivityManager.TYPE_BLUETOOTH:
                netType = "25";
                break;
            case ConnectivityManager.TYPE_VPN:
                netType = "26";
                break;
            default:
                netType = "0";
                break;
            }

            networkType = netType;
        } catch (Exception ex) {
            // Stores whatever code was chosen before the failure, "0" if none was.
            networkType = netType;
            Logger.logError("ssp_sdk", "get APN Type error. ", ex);
        }
    }

}
