package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * Whether fences are supported for the business.
 */
public class IsGeofenceSupportResponse {
    public boolean isSupport;
}
