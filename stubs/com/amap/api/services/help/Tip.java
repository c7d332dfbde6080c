// Stand-in for the AMap search SDK (com.amap.api.services): no AMap server; reverse geocoding and input
// tips come from the platform Geocoder (android.location), answered through the main looper; 1000 is success.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** One suggested place. */
public class Tip {
    private LatLonPoint point;
    private String name;
    private String district;
    private String address;

    public LatLonPoint getPoint() { return point; }
    public void setPoint(LatLonPoint point) { this.point = point; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
