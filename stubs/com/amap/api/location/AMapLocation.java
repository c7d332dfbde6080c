// Stand-in for the AMap location SDK (com.amap.api.location): no positioning service; a fix is the
// device's last known GPS/network location (android LocationManager), else an error fix (code 12).
package com.amap.api.location;

import android.location.Location;

/** A location fix with its address parts and error code (0: fine). */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private String address;
    private String province;
    private String city;
    private String district;
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
}
