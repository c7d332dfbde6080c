/*
 * Turns accelerometer samples into at most one motion code per sample for a MotionCallback. The
 * first sample after construction or reset only records a baseline. A later sample arriving under
 * 70 ms after the last accepted one is dropped. Each accepted sample is compared per axis with the
 * previous accepted one. Axes are checked z, then y, then x, and only the first enabled axis over
 * its threshold reports.
 */
package com.tapsdk.tapad.internal.animation.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tapsdk.tapad.internal.animation.MotionCallback;
import com.tapsdk.tapad.internal.animation.MotionSensor;

public class AccelerometerListener implements SensorEventListener, MotionSensor {

    public static final int MIN_INTERVAL_MS = 70;

    public MotionCallback callback;

    public boolean firstSample = true;

    /**
     * Thresholds are compared against deltas multiplied by 100, so the default 30 means a change
     * of more than 0.3 between accepted samples.
     */
    public float xThreshold = 30.f;
    public float yThreshold = 30.f;
    public float zThreshold = 30.f;

    /**
     * All axes start disabled, so nothing is reported until configure enables at least one.
     */
    public boolean xEnabled = false;
    public boolean yEnabled = false;
    public boolean zEnabled = false;

    public boolean triggered = false;

    public float lastX;
    public float lastY;
    public float lastZ;

    public long lastTimeMillis;

    @Override
    public void reset() {
        // The next sample becomes a fresh baseline, with no interval check.
        firstSample = true;
    }

    @Override
    public void setCallback(MotionCallback callback) {
        this.callback = callback;
    }

    public void configure(boolean xEnabled, boolean yEnabled, boolean zEnabled,
                          float xThreshold, float yThreshold, float zThreshold) {
        this.xEnabled = xEnabled;
        this.yEnabled = yEnabled;
        this.zEnabled = zEnabled;
        this.xThreshold = xThreshold;
        this.yThreshold = yThreshold;
        this.zThreshold = zThreshold;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (callback == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        if (firstSample) {
            lastX = event.values[0];
            lastY = event.values[1];
            lastZ = event.values[2];
            lastTimeMillis = System.currentTimeMillis();
            firstSample = false;
            return;
        }

        long now = System.currentTimeMillis();
        // A dropped sample updates neither the timestamp nor the baseline values.
        if (now - lastTimeMillis < MIN_INTERVAL_MS) {
            return;
        }

        lastTimeMillis = now;


        // Example: x moving from 9.5 to 9.9 gives |0.4|·100 = 40, which exceeds 30 and reports
        // code 7 when x is enabled and neither z nor y fired.
        float deltaX = Math.abs(event.values[0] - lastX) * 100;
        float deltaY = Math.abs(event.values[1] - lastY) * 100;
        float deltaZ = Math.abs(event.values[2] - lastZ) * 100;

        // The baseline moves on every accepted sample whether or not a code fires, so slow drift
        // spread over many samples never adds up to a trigger.
        lastX = event.values[0];
        lastY = event.values[1];
        lastZ = event.values[2];

        // motion codes: 9 = z, 8 = y, 7 = x acceleration
        if (zEnabled && deltaZ > zThreshold) {
            callback.onMotion(9);
        } else if (yEnabled && deltaY > yThreshold) {
            callback.onMotion(8);
        } else if (xEnabled && deltaX > xThreshold) {
            callback.onMotion(7);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
