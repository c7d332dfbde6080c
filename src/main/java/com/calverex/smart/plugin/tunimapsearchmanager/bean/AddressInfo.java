package com.calverex.smart.plugin.tunimapsearchmanager.bean;

/**
 * One place: its POI id, name, address and point.
 */
public class AddressInfo {
    public String poiID;
    public String name;
    public String address;
    public LocationCoordinate2D coordinate2D;

    @Override
    public String toString() {
        return "AddressInfo{" + "poiID=" + poiID + ", " + "name=" + name + ", " + "address=" + address + ", " + "coordinate2D=" + coordinate2D + "}";
    }
}
