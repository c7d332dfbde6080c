/*
 * Reports Wi-Fi state. The static methods query the connectivity and Wi-Fi services on every call.
 * An instance instead keeps the WifiManager and a single WifiInfo snapshot taken in its
 * constructor. As a result, is5GHz and getSignalPercent describe the connection as it was when the
 * object was built, and a new instance is needed to see later changes.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import java.util.List;

public class WifiUtils {
    public List<ScanResult> scanResults;
    public List<WifiConfiguration> configuredNetworks;
    public WifiManager wifiManager;
    public WifiInfo wifiInfo;

    public WifiUtils(@NonNull Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
    }
    public static int getWifiSignalLevel(Context context) {

        if (isWifiConnected(context)) {
            // Buckets: -1 when Wi-Fi is not connected, 1 when RSSI is strictly between -70 and 0
            // dBm, otherwise 2. For example, -60 gives 1, while -70 and -85 both give 2.
            int rssi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi();
            if(rssi > -70 && rssi < 0){
                return 1;
            }else{
                return 2;
            }
        }
        else {
            //wifi 未连接
            return -1;
        }

    }
    //Wifi 是否连接
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo.isConnected();
    }
    //wifi是否为5G频段
    public boolean is5GHz() {
        // Both bounds are exclusive: 5180 MHz gives true, 2412 MHz gives false.
        if (wifiInfo.getFrequency() > 4900 && wifiInfo.getFrequency() < 5900) {
            return true;
        } else {
            return false;
        }
    }
    //wifi是否打开
    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    //获取wifi信号百分比
    public int getSignalPercent() {
        float signalLevel = 0.0f;
        if (wifiInfo.getBSSID() != null) {
            // calculateSignalLevel with 5 levels yields 0 to 4, so the result is 0, 20, 40, 60 or
            // 80. For example, level 3 gives 3 / 5 * 100 = 60. With no BSSID the result is 0.
            signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            int linkSpeed = wifiInfo.getLinkSpeed();
            String ssid = wifiInfo.getSSID();
        }
        return (int) (signalLevel / 5 * 100.0F);

    }


}
