package com.tapsdk.tapad.internal.animation;

public interface MotionSensor {
    void reset();

    void setCallback(MotionCallback callback);
}
