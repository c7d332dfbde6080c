package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The point the user confirmed in the picker.
 */
public class ChooseCB {
    public String name;
    public String address;
    public Double latitude;
    public Double longitude;

    @Override
    public String toString() {
        return "ChooseCB{" + "name=" + name + ", " + "address=" + address + ", " + "latitude=" + latitude + ", " + "longitude=" + longitude + "}";
    }
}
