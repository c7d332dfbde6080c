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

    public boolean isFirstFrame() {
        return firstFrame;
    }
}
