package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * A fence and the business it belongs to.
 */
public class Geofence {
    public GeofenceInfo info;
    public GeofenceBusinessInfo businessInfo;
}
