package com.calverex.smart.plugin.tunigeofencemanager.bean;

import com.calverex.smart.plugin.tunigeofencemanager.manager.GeoFenceManager;

/**
 * The fences of one business (scenes, or BLE-lock unlocking): GeoFenceImplFactory picks it by
 * business type.
 */
public interface IGeoFenceImplListener {
    void changeGeofenceStatus(Geofence geofence, GeoFenceManager.GeoFenceManagerListener listener);

    void registerGeoFence(GeofenceInfo geofenceInfo, GeofenceBusinessInfo businessInfo, GeoFenceManager.GeoFenceManagerListener listener);

    void unRegisterGeoFence(String geofenceId, GeoFenceManager.GeoFenceManagerListener listener);

    boolean isSupport();
}
