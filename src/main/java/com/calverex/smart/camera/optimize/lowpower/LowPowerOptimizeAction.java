package com.calverex.smart.camera.optimize.lowpower;

import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.utils.L;

import java.util.Map;

/**
 * Opens and closes the pre-connected P2P sessions of low-power cameras through their task cameras.
 */
public class LowPowerOptimizeAction {
    private static final String TAG = "LowPowerOptimizeAction";

    private final ISktCameraManager sktCameraManager;

    public LowPowerOptimizeAction(ISktCameraManager sktCameraManager) {
        this.sktCameraManager = sktCameraManager;
    }

    /** Connects the device's session (wake-up and pre-connect flags in params); the callback hears the code. */
    public void connect(String devId, Map<String, Object> params, ThingCameraTaskCallback callback) {
        L.i(TAG, "connect devId=" + devId);
        sktCameraManager.get(devId).connect(params, callback);
    }

    /** Closes the device's session if it is open. */
    public void closeConnect(String devId) {
        ISktCameraManager.ISktCamera camera = sktCameraManager.get(devId);
        if (camera.isConnected()) {
            L.i(TAG, "closeConnect devId=" + devId);
            camera.disconnect(null);
        }
    }
}
