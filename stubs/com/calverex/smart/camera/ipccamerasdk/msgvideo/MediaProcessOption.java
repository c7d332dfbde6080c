// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk): how a downloaded message video is processed (size, rotation)
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

public class MediaProcessOption {
    public int targetWidth;
    public int targetHeight;
    public int rotation;
    public boolean useFirstVideoResolution;
}
