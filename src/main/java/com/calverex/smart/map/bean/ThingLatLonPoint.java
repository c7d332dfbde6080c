package com.calverex.smart.map.bean;

/**
 * A point in degrees (also read from a mini-app's JSON: {"latitude":..,"longitude":..}).
 */
public class ThingLatLonPoint {
    public double latitude;
    public double longitude;

    public ThingLatLonPoint() {
    }

    public ThingLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
