// Stand-in for the smart-home camera/IPC SDK (com.calverex): camera constants
package com.calverex.smart.camera.api;

public class ThingCameraConstants {
    public enum Rotation {
        Rotation_0(0), Rotation_90(90), Rotation_180(180), Rotation_270(270);

        private final int value;

        Rotation(int value) { this.value = value; }

        public int value() { return value; }
    }

    public enum VideoClarityMode {
        THING_CLARITY_SD(2), THING_CLARITY_HD(4), THING_CLARITY_AUDIOONLY(8);

        private final int value;

        VideoClarityMode(int value) { this.value = value; }

        public int value() { return value; }
    }
}
