// Stand-in for the camera SDK (com.calverex.smart.camera.devicecontrol): pan-tilt directions with their "ptz_control" values
package com.calverex.smart.camera.devicecontrol.mode;

public enum PTZDirection {
    UP("0"), RIGHT("2"), DOWN("4"), LEFT("6");

    private final String dpValue;

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
