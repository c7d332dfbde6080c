// Stand-in for the camera SDK (com.calverex.smart.camera.devicecontrol): a camera's data-point channel (over MQTT)
package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;

public interface IThingMqttCameraDeviceManager {
    /** The pan-tilt data points of the camera. */
    IThingIPCPTZ getPTZManager();

    /** Whether the camera's product has the data point of this code. */
    default boolean querySupportByDPCode(String dpCode) {
        IThingIPCPTZ ptz = getPTZManager();
        return ptz != null && ptz.querySupportByDPCode(dpCode);
    }

    /** The current value of a data point, or null when the camera has none. */
    default <T> T queryValueByDPCode(String dpCode, Class<T> type) {
        IThingIPCPTZ ptz = getPTZManager();
        return ptz == null ? null : ptz.getCurrentValue(dpCode, type);
    }

    default void registorThingDeviceListener() {
    }

    default void unRegistorThingDeviceListener() {
    }

    /** Wakes a low-power camera. */
    default void enableWirelessWake() {
    }

    default void onDestroy() {
    }
}
