// Stand-in for the AMap location SDK (com.amap.api.location): no positioning service; a fix is the
// device's last known GPS/network location (android LocationManager), else an error fix (code 12).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
