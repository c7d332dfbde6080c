package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * A point to show in an external map app of mapType.
 */
public class OpenMapAppBean {
    public String mapType;
    public double latitude;
    public double longitude;
    public String name;
    public String address;

    @Override
    public String toString() {
        return "OpenMapAppBean{" + "mapType=" + mapType + ", " + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "name=" + name + ", " + "address=" + address + "}";
    }
}
