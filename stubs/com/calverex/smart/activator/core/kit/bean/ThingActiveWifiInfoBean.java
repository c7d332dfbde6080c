// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a Wi-Fi network a device sees
package com.calverex.smart.activator.core.kit.bean;

public class ThingActiveWifiInfoBean {
    public String ssid;
    public int rssi, sec, type;

    public ThingActiveWifiInfoBean(String ssid, int rssi, int sec) { this(ssid, rssi, sec, 0); }

    public ThingActiveWifiInfoBean(String ssid, int rssi, int sec, int type) {
        this.ssid = ssid;
        this.rssi = rssi;
        this.sec = sec;
        this.type = type;
    }
}
