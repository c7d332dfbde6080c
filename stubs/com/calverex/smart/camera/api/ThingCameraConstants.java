// Stand-in for the smart-home camera/IPC SDK (com.calverex): camera constants
package com.calverex.smart.camera.api;

public class ThingCameraConstants {
    public enum Rotation {
        Rotation_0(0), Rotation_90(90), Rotation_180(180), Rotation_270(270);

        private final int value;

        Rotation(int value) { this.value = value; }

        public int value() { return value; }
    }
}
