package com.calverex.smart.bizbundle.ipckit;

/**
 * Marker interface; it serves only as the Optimus service key for IpckitSDK.
 */
public interface IIpckitSDK {
}
