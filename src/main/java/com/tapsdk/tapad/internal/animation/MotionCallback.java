package com.tapsdk.tapad.internal.animation;

/**
 * Receives a detected motion: 4-6 twist (pitch, roll, yaw), 7-9 shake (x, y, z).
 */
public interface MotionCallback {
    void onMotion(int motionType);
}
