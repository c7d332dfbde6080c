package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * One fence: its id, title (address), centre, radius in metres and type (0 enter, 1 leave).
 */
public class GeofenceInfo {
    public String geofenceId;
    public String geoTitle;
    public double latitude;
    public double longitude;
    public int radius;
    public int type;
}
