package com.norvabex.sspsdk;

/**
 * A location the host passes in (QyCustomMade.getQyLocation).
 */
public class QyLocation {
    public double mLatitude;
    public double mLongitude;

    public QyLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }
}
