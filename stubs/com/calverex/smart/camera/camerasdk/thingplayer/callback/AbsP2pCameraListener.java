// Stand-in for the smart-home cloud SDK (com.calverex): camera session events
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public abstract class AbsP2pCameraListener {
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    public void receiveFrameDataForMediaCodec(int camera, byte[] buf, int length, int frameInfoSize, byte[] frameInfo, boolean isIFrame, int codecId) {
    }
}
