// Stand-in for the camera SDK's start-up optimizer (com.calverex.smart.camera.optimize): task cameras over the P2P sessions of the camera SDK
package com.calverex.smart.camera.optimize;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SktCameraManager implements ISktCameraManager {
    /** Devices whose task camera holds an open session now (for hosts and tests to observe). */
    public static final java.util.Set<String> connectedDevices = ConcurrentHashMap.newKeySet();

    private final Map<String, SktCamera> cameras = new ConcurrentHashMap<>();

    @Override
    public ISktCamera get(String devId) {
        return cameras.computeIfAbsent(devId, SktCamera::new);
    }

    static class SktCamera implements ISktCamera {
        private final String devId;
        private final Map<String, Object> status = new ConcurrentHashMap<>();
        private IThingSmartCameraP2P p2p;

        SktCamera(String devId) {
            this.devId = devId;
        }

        private IThingSmartCameraP2P p2p() {
            if (p2p == null) {
                IThingIPCCore core = ThingIPCSdk.getCameraInstance();
                p2p = core == null ? null : core.createCameraP2P(devId);
            }
            return p2p;
        }

        @Override
        public Object getCameraStatus(String key) {
            return status.get(key);
        }

        @Override
        public void setCameraStatus(String key, Object value) {
            status.put(key, value);
        }

        @Override
        public void connect(Map<String, Object> params, ThingCameraTaskCallback callback) {
            IThingSmartCameraP2P camera = p2p();
            if (camera == null) {
                callback.onFinish(-1, null);
                return;
            }
            camera.connect(devId, answer((code, data) -> {
                if (code == 0) connectedDevices.add(devId);
                if (callback != null) callback.onFinish(code, data);
            }));
        }

        @Override
        public void disconnect(ThingCameraTaskCallback callback) {
            IThingSmartCameraP2P camera = p2p();
            if (camera == null) {
                callback.onFinish(-1, null);
                return;
            }
            camera.disconnect(answer((code, data) -> {
                if (code == 0) connectedDevices.remove(devId);
                if (callback != null) callback.onFinish(code, data);
            }));
        }

        @Override
        public boolean isConnected() {
            return p2p != null && p2p.isConnecting();
        }

        private static OperationDelegateCallBack answer(ThingCameraTaskCallback callback) {
            return new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) callback.onFinish(0, data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) callback.onFinish(errCode, null);
                }
            };
        }
    }
}
