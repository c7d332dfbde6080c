package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * The fence picked on the map, or isCancel when none was.
 */
public class OpenMapResponse {
    public boolean isCancel;
    public GeofenceInfo geofenceInfo;
}
