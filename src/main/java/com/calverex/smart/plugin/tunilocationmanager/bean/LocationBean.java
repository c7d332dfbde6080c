package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * getLocation parameters: type "gcj02" or "wgs84" (default).
 */
public class LocationBean {
    public String type;

    @Override
    public String toString() {
        return "LocationBean{" + "type=" + type + "}";
    }
}
