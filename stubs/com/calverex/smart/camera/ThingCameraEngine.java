// Stand-in for the camera SDK engine (com.calverex.smart.camera): the native media engine; no video is decoded on the JVM
package com.calverex.smart.camera;

public class ThingCameraEngine {
    private static final ThingCameraEngine INSTANCE = new ThingCameraEngine();

    public static ThingCameraEngine getInstance() {
        return INSTANCE;
    }

    /** Writes the first frame of the MP4 at src as a picture at dst; no decoder here, so nothing is written (-1). */
    public int genMp4Thumbnail(String src, String dst) {
        return -1;
    }
}
