package com.calverex.smart.ipc.camera.rnpanel.cameramanager;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * The React Native camera module of the RN camera panel: the P2P camera of one device, its play
 * state, and the events it sends to the panel's JavaScript (through the device event emitter).
 */
public class TRCTCameraManager extends ReactContextBaseJavaModule {
    private final String devId;

    IThingSmartCameraP2P mP2PCamera;
    TRCTCameraManagerP2pListener p2pListener;
    boolean isRequesting;
    boolean isPlaying;
    boolean isPlaybacking;
    /** A cloud stream (no silent snapshot of the live picture). */
    boolean isCloud;
    /** The first live frame is kept as the device's silent snapshot. */
    boolean isDefaultSnap = true;
    ThingVideoFrameInfo mVideoFrameInfo;
    int mVideoSeiRotation;
    AbsCameraEventReportService eventReportService;

    public TRCTCameraManager(ReactApplicationContext reactContext, String devId) {
        super(reactContext);
        this.devId = devId;
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        mP2PCamera = core == null ? null : core.createCameraP2P(devId);
        if (mP2PCamera != null) {
            p2pListener = new TRCTCameraManagerP2pListener(this);
            mP2PCamera.registerP2PCameraListener(p2pListener);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "TRCTCameraManager";
    }

    public String getDevId() {
        return devId;
    }

    public IThingSmartCameraP2P getP2PCamera() {
        return mP2PCamera;
    }

    /** Sends an event with its data to the panel's JavaScript. */
    public void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }
}
