package com.calverex.smart.bizbundle.devicekit;

/**
 * Marker interface; it serves only as the Optimus service key for DevicekitSDK.
 */
public interface IDevicekitSDK {
}
