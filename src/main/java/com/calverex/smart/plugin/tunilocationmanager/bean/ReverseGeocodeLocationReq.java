package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * A point in requestType's datum; responseType is the datum of the answer.
 */
public class ReverseGeocodeLocationReq {
    public double latitude;
    public double longitude;
    public String requestType;
    public String responseType;

    @Override
    public String toString() {
        return "ReverseGeocodeLocationReq{" + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "requestType=" + requestType + ", " + "responseType=" + responseType + "}";
    }
}
