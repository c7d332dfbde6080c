// Stand-in for the AMap search SDK (com.amap.api.services): no AMap server; reverse geocoding and input
// tips come from the platform Geocoder (android.location), answered through the main looper; 1000 is success.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1802;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
