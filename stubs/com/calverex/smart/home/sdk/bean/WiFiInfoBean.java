// Stand-in for the smart-home cloud SDK (com.calverex): a Wi-Fi network an AP device sees
package com.calverex.smart.home.sdk.bean;

public class WiFiInfoBean {
    public String ssid;
    public int rssi, sec;
}
