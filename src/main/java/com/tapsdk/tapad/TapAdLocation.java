package com.tapsdk.tapad;

/**
 * A location the host supplies (or the SDK located), in degrees and metres.
 */
public class TapAdLocation {
    public final double latitude;
    public final double longitude;
    public final double accuracy;

    public TapAdLocation(double latitude, double longitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
