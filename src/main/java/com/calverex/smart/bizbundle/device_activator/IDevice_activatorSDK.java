package com.calverex.smart.bizbundle.device_activator;

/**
 * Marker interface; it serves only as the Optimus service key for Device_activatorSDK.
 */
public interface IDevice_activatorSDK {
}
