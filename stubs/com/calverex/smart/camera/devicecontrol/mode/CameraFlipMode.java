// Stand-in for the camera SDK (com.calverex.smart.camera.devicecontrol): image flip of a camera
package com.calverex.smart.camera.devicecontrol.mode;

public enum CameraFlipMode {
    CLOSE, OPEN, ROTATE90, ROTATE270
}
