// Stand-in for the smart-home cloud SDK (com.calverex): the cloud region an account belongs to.
package com.calverex.smart.android.user.bean;

public class Domain {
    private final String regionCode;

    public Domain(String regionCode) { this.regionCode = regionCode; }

    public String getRegionCode() { return regionCode; }
}
