package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * Who a fence is for: businessType ("scene", empty, or "bleLockScene") and that business's data.
 */
public class GeofenceBusinessInfo {
    public String businessType;
    public java.util.Map<String, Object> businessData;
}
