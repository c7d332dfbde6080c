package com.calverex.smart.plugin.tunigeofencemanager.manager;

import android.text.TextUtils;

import com.calverex.smart.plugin.tunigeofencemanager.bean.IGeoFenceImplListener;

public class GeoFenceImplFactory {

    /**
     * Null, empty or "scene" selects the scene implementation and "bleLockScene" the BLE one. Any
     * other type returns null, which callers report as an unknown business type.
     */
    public static IGeoFenceImplListener getGeoFenceImpl(String businessType) {
        IGeoFenceImplListener iGeoFenceImplListener;
        if (businessType != null && !TextUtils.isEmpty(businessType) && !TextUtils.equals(businessType, "scene")) {
            iGeoFenceImplListener = null;
            if (TextUtils.equals(businessType, "bleLockScene")) {
                iGeoFenceImplListener = GeoFenceBleImpl.Companion.getInstance();
            }
            return iGeoFenceImplListener;
        }
        iGeoFenceImplListener = GeoFenceSceneImpl.getInstance();
        return iGeoFenceImplListener;
    }
}
