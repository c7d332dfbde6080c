package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * Whether no more fences can be added.
 */
public class IsGeofenceReachLimitResponse {
    public boolean reachLimit;
}
