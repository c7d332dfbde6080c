package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * Packed (NG) configuration of the storage panels.
 */
public class ThingConfigUtils {
    /**
     * Which playback page the panel routes open: "0" the storage panel with cloud and SD-card tabs;
     * any other value the separate cloud and SD-card pages. The packed value wins; the app's string
     * resource "cameraPlaybackVersion" is the default, and "0" without one.
     */
    public static String getCameraPlaybackVersionByNG() {
        return PackConfig.getString("cameraPlaybackVersion", "0");
    }
}
