// Stand-in for the smart-home map bundle (com.calverex.smart.map.bean): the point picked on the map
package com.calverex.smart.map.bean;

public class ThingMapResult {
    private final double latitude;
    private final double longitude;
    private final String address;
    private final int geofenceRadiusMeters;

    public ThingMapResult(double latitude, double longitude, String address) {
        this(latitude, longitude, address, 0);
    }

    public ThingMapResult(double latitude, double longitude, String address, int geofenceRadiusMeters) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.geofenceRadiusMeters = geofenceRadiusMeters;
    }

    public int getGeofenceRadiusMeters() { return geofenceRadiusMeters; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getAddress() { return address; }
}
