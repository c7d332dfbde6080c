package com.calverex.smart.bizbundle.camera_panel;

/**
 * Marker interface; it serves only as the Optimus service key for Camera_panelSDK.
 */
public interface ICamera_panelSDK {
}
