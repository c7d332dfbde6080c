// Stand-in for the camera SDK (com.calverex.smart.camera.camerasdk): size and codec of a decoded video frame
package com.calverex.smart.camera.camerasdk.bean;

public class ThingVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public int codecId;
    public long timestamp;
    private boolean firstFrame;

    public ThingVideoFrameInfo() {
    }

    public ThingVideoFrameInfo(int nWidth, int nHeight, int codecId, long timestamp, boolean firstFrame) {
        this.nWidth = nWidth;
        this.nHeight = nHeight;
        this.codecId = codecId;
        this.timestamp = timestamp;
        this.firstFrame = firstFrame;
    }

    /** Frame type (-1 an I frame) and the rotation carried in the stream's SEI. */
    public int type;
    public int nRotationSei;

    public long getTimeStamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return nWidth;
    }

    public int getHeight() {
        return nHeight;
    }

    public int getCodecId() {
        return codecId;
    }

    public boolean isFirstFrame() {
        return firstFrame;
    }
}
