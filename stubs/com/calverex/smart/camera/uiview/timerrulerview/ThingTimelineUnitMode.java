// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the time span one scale unit of a timeline ruler shows
package com.calverex.smart.camera.uiview.timerrulerview;

public enum ThingTimelineUnitMode {
    Mode_60(60), Mode_300(300), Mode_600(600), Mode_900(900), Mode_1800(1800), Mode_3600(3600), Mode_7200(7200), Mode_14400(14400);

    private final int value;

    ThingTimelineUnitMode(int value) {
        this.value = value;
    }

    /** Seconds per scale unit. */
    public int getValue() {
        return value;
    }
}
