package com.calverex.smart.plugin.tunimapsearchmanager.bean;

/**
 * searchAddressList parameters: the keyword, the map region to search around, and the city and
 * country that narrow it; type picks the map kit.
 */
public class AddressRequestParams {
    public String keyword;
    public String city;
    public String countryCode;
    public String type;
    public Region region;

    /** The search area: its centre point. */
    public static class Region {
        public LocationCoordinate2D center;
    }

    @Override
    public String toString() {
        return "AddressRequestParams{keyword=" + keyword + ", city=" + city + ", countryCode=" + countryCode + ", type=" + type + "}";
    }
}
