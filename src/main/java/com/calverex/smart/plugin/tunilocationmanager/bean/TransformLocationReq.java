package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * A point and the datum ("gcj02" or "wgs84") to answer in.
 */
public class TransformLocationReq {
    public double latitude;
    public double longitude;
    public String type;

    @Override
    public String toString() {
        return "TransformLocationReq{" + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "type=" + type + "}";
    }
}
