package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The device location and its address.
 */
public class LocationCB {
    public Double latitude;
    public Double longitude;
    public Double speed;
    public Double horizontalAccuracy;
    public String cityName;
    public String streetName;
    public String address;
    public String countryName;
    public String province;
    public String district;
    public String postalCode;
    public String formatAddress;

    @Override
    public String toString() {
        return "LocationCB{" + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "speed=" + speed + ", " + "horizontalAccuracy=" + horizontalAccuracy + ", " + "cityName=" + cityName + ", " + "streetName=" + streetName + ", " + "address=" + address + ", " + "countryName=" + countryName + ", " + "province=" + province + ", " + "district=" + district + ", " + "postalCode=" + postalCode + ", " + "formatAddress=" + formatAddress + "}";
    }
}
