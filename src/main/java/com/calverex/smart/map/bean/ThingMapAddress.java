package com.calverex.smart.map.bean;

/**
 * The address of the map centre: the whole line and the short form without region names.
 */
public class ThingMapAddress {
    private final String address;
    private final String simpleAddress;

    public ThingMapAddress(String address, String simpleAddress) {
        this.address = address;
        this.simpleAddress = simpleAddress;
    }

    public String getAddress() { return address; }
    public String getSimpleAddress() { return simpleAddress; }
}
