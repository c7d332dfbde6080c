package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The point a mini-app opens the location picker at (both or neither), and the permission text.
 */
public class ChooseBean {
    public Double latitude;
    public Double longitude;
    public String detailText;

    @Override
    public String toString() {
        return "ChooseBean{" + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "detailText=" + detailText + "}";
    }
}
