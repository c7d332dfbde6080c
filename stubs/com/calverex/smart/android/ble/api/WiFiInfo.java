// Stand-in for the smart-home cloud SDK (com.calverex): a Wi-Fi network a BLE device sees
package com.calverex.smart.android.ble.api;

public class WiFiInfo {
    public String ssid;
    public int rssi, sec;
}
