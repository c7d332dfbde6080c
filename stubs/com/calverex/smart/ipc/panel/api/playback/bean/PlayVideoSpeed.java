// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): a playback speed and whether the camera took it
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayVideoSpeed {
    /** Speeds with the camera's own codes (x10 of the factor). */
    public enum Speed {
        THING_SPEED_05TIMES(5), THING_SPEED_10TIMES(10), THING_SPEED_15TIMES(15), THING_SPEED_20TIMES(20),
        THING_SPEED_40TIMES(40), THING_SPEED_80TIMES(80), THING_SPEED_160TIMES(160), THING_SPEED_320TIMES(320);

        private final int value;

        Speed(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final boolean success;
    private final Speed speed;

    public PlayVideoSpeed(boolean success, Speed speed) {
        this.success = success;
        this.speed = speed;
    }

    public boolean isSuccess() { return success; }
    public Speed getSpeed() { return speed; }
}
