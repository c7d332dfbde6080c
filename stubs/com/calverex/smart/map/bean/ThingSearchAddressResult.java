// Stand-in for the smart-home map bundle (com.calverex.smart.map.bean): one place of an address search
package com.calverex.smart.map.bean;

public class ThingSearchAddressResult {
    private final String poiID;
    private final String name;
    private final String address;
    private final Double latitude;
    private final Double longitude;

    public ThingSearchAddressResult(String poiID, String name, String address, Double latitude, Double longitude) {
        this.poiID = poiID;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPoiID() { return poiID; }

    public String getName() { return name; }

    public String getAddress() { return address; }

    public Double getLatitude() { return latitude; }

    public Double getLongitude() { return longitude; }

    @Override
    public String toString() {
        return "ThingSearchAddressResult{poiID=" + poiID + ", name=" + name + ", address=" + address + ", " + latitude + "," + longitude + "}";
    }
}
