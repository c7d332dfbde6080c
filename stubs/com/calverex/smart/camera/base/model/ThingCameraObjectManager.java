// Stand-in for the camera SDK (com.calverex.smart.camera.base.model): which devices' cameras are playing, in memory
package com.calverex.smart.camera.base.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThingCameraObjectManager {
    private static final ThingCameraObjectManager INSTANCE = new ThingCameraObjectManager();
    private final Map<String, Boolean> playing = new ConcurrentHashMap<>();

    public static ThingCameraObjectManager getInstance() {
        return INSTANCE;
    }

    public void updatePlayStatus(String devId, boolean isPlaying) {
        if (devId != null) playing.put(devId, isPlaying);
    }

    public boolean isPlaying(String devId) {
        return devId != null && Boolean.TRUE.equals(playing.get(devId));
    }
}
