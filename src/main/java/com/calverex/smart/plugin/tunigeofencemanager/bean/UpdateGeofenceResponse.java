package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * Whether every step of an update succeeded.
 */
public class UpdateGeofenceResponse {
    public boolean success;
}
