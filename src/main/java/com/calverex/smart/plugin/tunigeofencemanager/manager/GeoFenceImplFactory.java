/*
 * Picks the geofence implementation for a business type: null, empty or "scene" gives the
 * GeoFenceSceneImpl singleton, "bleLockScene" gives GeoFenceBleImpl's Companion instance, and any
 * other value gives null, which GeoFenceManager treats as an unknown business type.
 */
package com.calverex.smart.plugin.tunigeofencemanager.manager;

import android.text.TextUtils;

import com.calverex.smart.plugin.tunigeofencemanager.bean.IGeoFenceImplListener;

public class GeoFenceImplFactory {

    public static IGeoFenceImplListener getGeoFenceImpl(String businessType) {
        if (businessType != null && !TextUtils.isEmpty(businessType) && !TextUtils.equals(businessType, "scene")) {
            IGeoFenceImplListener impl = null;
            if (TextUtils.equals(businessType, "bleLockScene")) {
                impl = GeoFenceBleImpl.Companion.getInstance();
            }
            return impl;
        }
        return GeoFenceSceneImpl.getInstance();
    }
}
