// Stand-in for the camera SDK (com.calverex.smart.camera.devicecontrol): the MQTT data-point channel of one camera.
// Data points are read and written through the in-memory camera SDK (ThingIPCSdk PTZ of the device); waking goes to the doorbell SDK.
package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;

public class MqttIPCCameraDeviceManager implements IThingMqttCameraDeviceManager {
    private final String devId;
    private boolean listening;

    /** owner: the page or manager the channel belongs to (kept by the SDK only for its callbacks). */
    public MqttIPCCameraDeviceManager(String devId, Object owner) {
        this.devId = devId;
    }

    private com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener deviceListener;

    /** A channel for a panel of the given camera type that tells the listener of device changes. */
    public MqttIPCCameraDeviceManager(String devId, Object owner, int cameraType, com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener listener) {
        this(devId, owner);
        this.deviceListener = listener;
    }

    public String getDevId() {
        return devId;
    }

    public boolean isListening() {
        return listening;
    }

    @Override
    public IThingIPCPTZ getPTZManager() {
        return ThingIPCSdk.getPTZInstance(devId);
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        IThingIPCPTZ ptz = getPTZManager();
        return ptz != null && ptz.querySupportByDPCode(dpCode);
    }

    @Override
    public <T> T queryValueByDPCode(String dpCode, Class<T> type) {
        IThingIPCPTZ ptz = getPTZManager();
        return ptz == null ? null : ptz.getCurrentValue(dpCode, type);
    }

    @Override
    public void registorThingDeviceListener() {
        listening = true;
    }

    @Override
    public void unRegistorThingDeviceListener() {
        listening = false;
    }

    @Override
    public void enableWirelessWake() {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().wirelessWake(devId);
        }
    }

    @Override
    public void onDestroy() {
        listening = false;
    }
}
