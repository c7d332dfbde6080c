// Stand-in for the camera SDK (com.calverex.smart.camera.devicecontrol): image flip of a camera
package com.calverex.smart.camera.devicecontrol.mode;

public enum CameraFlipMode {
    CLOSE("0"), OPEN("1"), ROTATE90("2"), ROTATE270("3");

    /** The mode's value as the flip data point / player extra spells it. */
    public final String dpValue;

    CameraFlipMode(String dpValue) {
        this.dpValue = dpValue;
    }

    /** The mode of a value; CLOSE for an unknown or missing one. */
    public static CameraFlipMode parse(String value) {
        for (CameraFlipMode mode : values()) {
            if (mode.dpValue.equals(value)) return mode;
        }
        return CLOSE;
    }
}
