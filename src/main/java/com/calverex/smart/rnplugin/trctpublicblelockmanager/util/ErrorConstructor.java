/*
 * Builds the error payloads returned over the React Native bridge: each public factory wraps a
 * fixed numeric code and message into a map with the keys "code" and "msg".
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager.util;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class ErrorConstructor {

    private static final String ERROR_MSG_UNKNOWN_ERROR = "Unknown error";
    private static final String ERROR_MSG_GEOFENCE_REACH_LIMIT = "Geofence up to limit, enter failed";
    private static final String ERROR_MSG_INVALID_PARAM = "Invalid param";

    /**
     * A new native map is built on every call rather than shared; for example obtainInvalidParam
     * yields code 1007 with message "Invalid param".
     */
    private static WritableMap constructErrorMap(int errorCode, String errorMsg) {
        WritableMap errorMap = new WritableNativeMap();
        errorMap.putInt("code", errorCode);
        errorMap.putString("msg", errorMsg);
        return errorMap;
    }

    public static WritableMap obtainGeofenceReachLimit() {
        return constructErrorMap(1004, ERROR_MSG_GEOFENCE_REACH_LIMIT);
    }

    public static WritableMap obtainInvalidParam() {
        return constructErrorMap(1007, ERROR_MSG_INVALID_PARAM);
    }

    public static WritableMap obtainUnknownError() {
        return constructErrorMap(1000, ERROR_MSG_UNKNOWN_ERROR);
    }
}
