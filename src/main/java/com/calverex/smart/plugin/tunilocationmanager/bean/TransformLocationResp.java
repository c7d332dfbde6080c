package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * A point with its address.
 */
public class TransformLocationResp {
    public Double latitude;
    public Double longitude;
    public String countryCode;
    public String countryName;
    public String cityName;
    public String province;
    public String district;
    public String postalCode;
    public String address;
    public String streetName;
    public String formatAddress;

    @Override
    public String toString() {
        return "TransformLocationResp{" + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "countryCode=" + countryCode + ", " + "countryName=" + countryName + ", " + "cityName=" + cityName + ", " + "province=" + province + ", " + "district=" + district + ", " + "postalCode=" + postalCode + ", " + "address=" + address + ", " + "streetName=" + streetName + ", " + "formatAddress=" + formatAddress + "}";
    }
}
