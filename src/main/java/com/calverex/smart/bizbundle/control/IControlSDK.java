package com.calverex.smart.bizbundle.control;

/**
 * Marker interface; it serves only as the Optimus service key for ControlSDK.
 */
public interface IControlSDK {
}
