package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * Fences to unregister, then fences to register, in one update.
 */
public class UpdateGeofenceParams {
    public java.util.List<GeofenceInfo> registerGeoFence;
    public java.util.List<GeofenceInfo> unregisterGeoFence;
}
