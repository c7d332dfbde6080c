// Stand-in for the smart-home cloud SDK (com.calverex): camera session events
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public abstract class AbsP2pCameraListener {
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    /** A decoded frame of a played video: position nProgress and length nDuration (ms). */
    public void onReceiveFrameYUVData(int sessionId, java.nio.ByteBuffer y, java.nio.ByteBuffer u, java.nio.ByteBuffer v, int width, int height,
                                      int nFrameRate, int nIsKeyFrame, long timestamp, long nProgress, long nDuration, Object camera) {
    }

    public void onReceiveFrameYUVData(int sessionId, java.nio.ByteBuffer y, java.nio.ByteBuffer u, java.nio.ByteBuffer v,
                                      com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo videoFrameInfo, Object camera) {
    }

    /** A session event (1 = network quality) with its code and reserved value. */
    public void onEventInfoReceived(int event, int errorCode, long reserved, String extInfo) {
    }

    public void receiveFrameDataForMediaCodec(int camera, byte[] buf, int length, int frameInfoSize, byte[] frameInfo, boolean isIFrame, int codecId) {
    }
}
