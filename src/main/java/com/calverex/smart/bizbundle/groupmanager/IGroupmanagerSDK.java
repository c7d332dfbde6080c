package com.calverex.smart.bizbundle.groupmanager;

/**
 * Marker interface; it serves only as the Optimus service key for GroupmanagerSDK.
 */
public interface IGroupmanagerSDK {
}
