// Stand-in for the smart-home cloud SDK (com.calverex): result of a geofence operation
package com.calverex.smart.sdk.api;

public interface OnThingGeoFenceStatusListener {
    void onFail(Exception e);

    void onSuccess();
}
