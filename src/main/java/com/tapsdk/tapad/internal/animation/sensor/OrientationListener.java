/*
 * Tracks how far the device's orientation angles range from rotation-vector samples, and reports a
 * motion code once a range exceeds its threshold. The first sample after construction or reset
 * sets the min and max of azimuth, pitch and roll to the current whole degrees. Each later sample
 * widens those ranges, and the spread (max minus min) is compared with integer degree thresholds.
 * Azimuth is checked before roll, and roll before pitch. Because ranges only grow until reset,
 * once any enabled spread passes its threshold, every later sample reports a code.
 */
package com.tapsdk.tapad.internal.animation.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tapsdk.tapad.internal.animation.MotionCallback;
import com.tapsdk.tapad.internal.animation.MotionSensor;

public class OrientationListener implements SensorEventListener, MotionSensor {

    public boolean firstSample = true;

    /**
     * Bounds in degrees, truncated toward zero by the int casts.
     */
    public int maxAzimuth;
    public int minAzimuth;
    public int maxPitch;
    public int minPitch;
    public int maxRoll;
    public int minRoll;

    public MotionCallback callback = null;

    /**
     * All angles start disabled and thresholds start at 0, so configure must be called before
     * anything is reported.
     */
    public boolean pitchEnabled = false;
    public boolean rollEnabled = false;
    public boolean azimuthEnabled = false;
    public int pitchThreshold;
    public int rollThreshold;
    public int azimuthThreshold;

    @Override
    public void reset() {
        firstSample = true;
    }

    @Override
    public void setCallback(MotionCallback callback) {
        this.callback = callback;
    }

    public void configure(boolean pitchEnabled, boolean rollEnabled, boolean azimuthEnabled, int pitchThreshold, int rollThreshold, int azimuthThreshold) {
        this.pitchEnabled = pitchEnabled;
        this.rollEnabled = rollEnabled;
        this.azimuthEnabled = azimuthEnabled;
        this.pitchThreshold = pitchThreshold;
        this.rollThreshold = rollThreshold;
        this.azimuthThreshold = azimuthThreshold;
    }

    @Override
    public void onSensorChanged(SensorEvent e) {

        if (callback == null) {
            return;
        }

        if (e.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }

        // A 16-element array is accepted as a 4x4 matrix by both getRotationMatrixFromVector and
        // getOrientation.
        float[] rotationMatrix = new float[16];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, e.values);

        float[] orientations = new float[3];
        // Fills azimuth, pitch and roll in radians at indices 0, 1 and 2.
        SensorManager.getOrientation(rotationMatrix, orientations);

        if (firstSample) {
            maxAzimuth = minAzimuth = (int) Math.toDegrees(orientations[0]);
            maxPitch = minPitch = (int) Math.toDegrees(orientations[1]);
            maxRoll = minRoll = (int) Math.toDegrees(orientations[2]);
            firstSample = false;
            return;
        }

        // Example: roll starts at 10 and later reads -25, so min becomes -25 and max stays 10. The
        // spread of 35 beats a roll threshold of 30 and reports 5, unless azimuth fired first.
        // Azimuth lies in ±180, so turning across that boundary, for example from 179 to -179,
        // gives a spread of 358.
        maxAzimuth = Math.max(maxAzimuth, (int) Math.toDegrees(orientations[0]));
        maxPitch = Math.max(maxPitch, (int) Math.toDegrees(orientations[1]));
        maxRoll = Math.max(maxRoll, (int) Math.toDegrees(orientations[2]));
        minAzimuth = Math.min(minAzimuth, (int) Math.toDegrees(orientations[0]));
        minPitch = Math.min(minPitch, (int) Math.toDegrees(orientations[1]));
        minRoll = Math.min(minRoll, (int) Math.toDegrees(orientations[2]));


        // motion codes: 6 = azimuth, 5 = roll, 4 = pitch
        if (azimuthEnabled && (maxAzimuth - minAzimuth) > azimuthThreshold) {
            callback.onMotion(6);
        } else if (rollEnabled && (maxRoll - minRoll) > rollThreshold) {
            callback.onMotion(5);
        } else if (pitchEnabled && (maxPitch - minPitch) > pitchThreshold) {
            callback.onMotion(4);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
