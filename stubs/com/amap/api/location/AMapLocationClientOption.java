// Stand-in for the AMap location SDK (com.amap.api.location): no positioning service; a fix is the
// device's last known GPS/network location (android LocationManager), else an error fix (code 12).
package com.amap.api.location;

/** How the client locates (kept). */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }
}
