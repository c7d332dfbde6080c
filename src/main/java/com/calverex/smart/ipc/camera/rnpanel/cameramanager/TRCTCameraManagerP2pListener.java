package com.calverex.smart.ipc.camera.rnpanel.cameramanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.camera.base.model.ThingCameraObjectManager;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

import java.nio.ByteBuffer;

/**
 * P2P camera listener that forwards frame and session events to the RN panel.
 */

class TRCTCameraManagerP2pListener extends AbsP2pCameraListener {
    int videoWidth = 0;
    int videoHeight = 0;


    /**
     * Shared manager; this listener reads its devId and activity and mutates its play flags,
     * snapshot flag, camera, frame info and rotation.
     */
    final TRCTCameraManager cameraManager;

    public TRCTCameraManagerP2pListener(TRCTCameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Reports the frame info and, for I frames (type -1), sends a "video_timestamp" event to RN.
     */
    private synchronized void sendPanelEvent(long timeStamp, int iType, int iWidth, int iHeight, int iCodecId) {
        // With no current activity, neither the native success event nor the RN event is sent for
        // this frame.
        if (null != cameraManager.getCurrentActivity()) {
            CameraEventSender.sendSuccessEvent(cameraManager.getDevId(),
                    CameraNotifyModel.ACTION.CLOUD_VIDEO,
                    CameraNotifyModel.SUB_ACTION.VIDEO_INFO,
                    Long.valueOf(timeStamp), System.identityHashCode(cameraManager));
            cameraManager.getCurrentActivity().runOnUiThread(()->{
                // The success event above goes out for every frame, but the RN event only for type
                // -1.
                if (iType == -1) {
                    WritableMap writableMap = Arguments.createMap();
                    // Sent as a decimal string, which keeps the whole long value, since
                    // WritableMap has no long setter; for example, 1700 becomes "1700".
                    writableMap.putString("timestamp", "" + timeStamp);
                    writableMap.putInt("width", iWidth);
                    writableMap.putInt("height", iHeight);
                    // JS receives the codec id under the key "codeId".
                    writableMap.putInt("codeId", iCodecId);
                    L.d("TRCTCameraManager", "timestamp:" + timeStamp +
                            "width:" + iWidth + "  height:" + iHeight + "  codeId=" + iCodecId
                    );
                    cameraManager.sendEvent(cameraManager.getReactApplicationContext(), "video_timestamp", writableMap);
                }
            });
        }
    }

    /**
     * Receives a connection event; event 1 with code 1 is reported to RN as a weak network.
     *
     * @param event     event
     * @param errorCode error code
     * @param reserved  reserved
     * @param extInfo   extra info
     */
    @Override
    public void onEventInfoReceived(int event, int errorCode, long reserved, String extInfo) {
        L.i("TRCTCameraManager", "onEventInfoReceived, event=" + event + ",error_code=" + errorCode + ",reserved=" + reserved);
        if (event == 1 && errorCode == 1) {
            // 弱网
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("devId", cameraManager.getDevId());
            // The reserved value is sent as text; for example, 35 becomes "35".
            writableMap.putString("netValue", reserved + "");
            cameraManager.sendEvent(cameraManager.getReactApplicationContext(), "cameraCaughtWeaknet", writableMap);
        }
    }



    /**
     * Receives a session status change; reports a connect failure and stops and disconnects the camera.
     *
     * @param camera        session object
     * @param sessionId     session id
     * @param sessionStatus status code
     */
    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        // Every session status change is reported as a connect failure, whatever status code
        // sessionStatus holds.
        CameraEventSender.sendFailEvent(cameraManager.getDevId(), CameraNotifyModel.ACTION.SESSION,
                CameraNotifyModel.SUB_ACTION.START, String.valueOf(sessionStatus), "connect failure",
                System.identityHashCode(cameraManager));
        // When mP2PCamera is null nothing is reset and no play status is published; only the fail
        // event above has gone out.
        if (cameraManager.mP2PCamera != null) {
            cameraManager.isRequesting = false;
            cameraManager.isPlaying = false;
            cameraManager.isPlaybacking = false;
            if (cameraManager.mP2PCamera != null) {
                // Order: stop local MP4 recording, mute (1), then disconnect, all without
                // callbacks.
                cameraManager.mP2PCamera.stopRecordLocalMp4(null);
                cameraManager.mP2PCamera.setMute(1, null);
                cameraManager.mP2PCamera.disconnect(null);

            }
            // isPlaying was just set to false, so this always publishes a stopped state for the
            // device.
            ThingCameraObjectManager.getInstance().updatePlayStatus(cameraManager.getDevId(), cameraManager.isPlaying);
        }
    }
    private void sendSeiRotationChangeEvent(ThingVideoFrameInfo thingVideoFrameInfo) {
        // Frame info is stored on every frame, even when the rotation is unchanged.
        cameraManager.mVideoFrameInfo = thingVideoFrameInfo;
        // Example: frames with rotation 90, 90, 0 send two events, one for 90 and one for 0.
        if (cameraManager.mVideoSeiRotation ==thingVideoFrameInfo.nRotationSei) {
            return;
        }
        // The new rotation is saved before the activity check, so a change seen with no activity
        // attached is not sent later.
        cameraManager.mVideoSeiRotation = thingVideoFrameInfo.nRotationSei;
        if(cameraManager.getCurrentActivity()==null)return;
        cameraManager.getCurrentActivity().runOnUiThread(()->{
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("rotation", thingVideoFrameInfo.nRotationSei);
            L.d("TRCTCameraManager", "videoSeiRotationChange:" + thingVideoFrameInfo.nRotationSei);
            cameraManager.sendEvent(cameraManager.getReactApplicationContext(), "videoSeiRotationChange", writableMap);
        });
    }


    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo thingVideoFrameInfo, Object camera) {
        IThingSmartCameraP2P cameraP2P = cameraManager.getP2PCamera();
        // Takes one silent snapshot per true isDefaultSnap, only for non-cloud playback with a
        // camera and devId; clearing the flag stops it from repeating on later frames.
        if (!cameraManager.isCloud && null != cameraP2P && null != cameraManager.getDevId() && cameraManager.isDefaultSnap) {
            cameraP2P.snapshotSilence(IPCCameraUtils.silenceSnapshotPath(cameraManager.getDevId()), "thing_camera.jpg");
            cameraManager.isDefaultSnap = false;
        }
        // Runs on each frame while either timing event is tracked; trackEventOut receives both
        // names.
        if (cameraManager.eventReportService != null && (cameraManager.eventReportService.containsEvent("device RN Preview outflow time") || cameraManager.eventReportService.containsEvent("return device RN Preview outflow time"))) {
            cameraManager.eventReportService.trackEventOut(TrackEventOut.create(cameraManager.getDevId(), "device RN Preview outflow time", "return device RN Preview outflow time"));
        }
        // Called for every frame, so the success event rate follows the frame rate whenever an
        // activity is attached.
        sendPanelEvent(thingVideoFrameInfo.getTimeStamp(), thingVideoFrameInfo.getType(),
                thingVideoFrameInfo.getWidth(), thingVideoFrameInfo.getHeight(),
                thingVideoFrameInfo.getCodecId());
        sendSeiRotationChangeEvent(thingVideoFrameInfo);

    }
}
