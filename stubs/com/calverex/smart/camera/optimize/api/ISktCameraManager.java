// Stand-in for the camera SDK's start-up optimizer (com.calverex.smart.camera.optimize.api): the task cameras of devices
package com.calverex.smart.camera.optimize.api;

import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;

import java.util.Map;

public interface ISktCameraManager {
    /** The task camera of a device (made on first use). */
    ISktCamera get(String devId);

    interface ISktCamera {
        /** A status of the camera (ThingCameraStatus key), or null when unknown. */
        Object getCameraStatus(String key);

        void setCameraStatus(String key, Object value);

        /** Connects the P2P session (params such as isPreWake, isPreConnect); code 0 on success. */
        void connect(Map<String, Object> params, ThingCameraTaskCallback callback);

        /** Closes the P2P session; code 0 on success. */
        void disconnect(ThingCameraTaskCallback callback);

        boolean isConnected();
    }
}
