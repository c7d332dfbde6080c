// Stand-in for the camera SDK (com.calverex.smart.camera.camerasdk): what a playing camera session reports (frames,
// audio, session state)
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

public interface OnP2PCameraListener {
    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int viewNo, int n1, long timestamp, long ps, long n2, Object camera);

    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object camera);

    void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus);

    void onReceiveAudioBufferData(int sessionId, int frameType, int camera, long audioCodecId, long timestamp, long reserve);

    void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate);
}
