package com.calverex.smart.plugin.tunidlmapmanager.bean;

/**
 * Answer of the map view's getCenterLocation: the camera centre.
 */
public class GetCenterLocationResponse {
    private final double longitude;
    private final double latitude;

    public GetCenterLocationResponse(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() { return longitude; }
    public double getLatitude() { return latitude; }
}
