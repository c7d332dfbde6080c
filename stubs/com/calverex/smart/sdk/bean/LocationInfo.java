// Stand-in for the smart-home cloud SDK (com.calverex): a geofence as the SDK keeps it
package com.calverex.smart.sdk.bean;

public class LocationInfo {
    private String geoFenceId;
    private String address;
    private int geoFenceRadius;
    private double lng;
    private double lat;

    public String getGeoFenceId() { return geoFenceId; }

    public void setGeoFenceId(String geoFenceId) { this.geoFenceId = geoFenceId; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public int getGeoFenceRadius() { return geoFenceRadius; }

    public void setGeoFenceRadius(int geoFenceRadius) { this.geoFenceRadius = geoFenceRadius; }

    public double getLng() { return lng; }

    public void setLng(double lng) { this.lng = lng; }

    public double getLat() { return lat; }

    public void setLat(double lat) { this.lat = lat; }
}
