package com.calverex.smart.map.inter;

/**
 * A map point with the zoom level it was seen at and its accuracy (m).
 */
public class ThingMapLocation {
    public double latitude;
    public double longitude;
    public float zoomLevel;
    public float accuracy;

    public ThingMapLocation setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public ThingMapLocation setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public ThingMapLocation setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        return this;
    }

    public ThingMapLocation setAccuracy(float accuracy) {
        this.accuracy = accuracy;
        return this;
    }
}
