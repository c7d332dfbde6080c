package com.calverex.smart.bizbundle.homekit;

/**
 * Marker interface; it serves only as the Optimus service key for HomekitSDK.
 */
public interface IHomekitSDK {
}
