package com.norvabex.sspsdk.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads the Wi-Fi MAC address: from the wlan0 interface, else from WifiManager. "" when neither
 * gives one.
 */
class MacAddressHelper {
    static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    break;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : bytes) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    mac.append(String.format("%02x", b));
                }
                return mac.toString();
            }
        } catch (Exception ignored) {
        }
        if (context != null) {
            try {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    return info.getMacAddress();
                }
            } catch (SecurityException ignored) {
            }
        }
        return "";
    }
}
