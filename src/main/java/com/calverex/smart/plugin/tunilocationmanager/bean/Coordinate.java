package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * A latitude/longitude pair.
 */
public class Coordinate {
    public double latitude;
    public double longitude;

    @Override
    public String toString() {
        return "Coordinate{" + "latitude=" + latitude + ", " + "longitude=" + longitude + "}";
    }
}
