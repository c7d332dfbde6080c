/*
 * Counts steps from the platform step detector sensor and reports the running total to one
 * callback. onStart zeroes the count and registers the listener. onPause and onContinue only flip
 * a flag, so the sensor stays registered while events are dropped, and onEnd unregisters it.
 * isStepSupport checks the permission and the hardware feature and is meant to be consulted before
 * onStart, since the sensor looked up in the constructor can be absent.
 */
package com.calverex.smart.messagepush.sport;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

public class StepManager {
    public static final String TAG = StepManager.class.getName();
    private Callback mCallback;
    private final PackageManager packageManager;
    private final SensorManager mSensorManager;
    /**
     * Resolved once in the constructor and shared by registration and unregistration, so both
     * target the same sensor.
     */
    private Sensor mStepDetector;
    /**
     * Cumulative steps since the last onStart; pausing or continuing does not reset it.
     */
    private int mStepDetectorNum = 0;
    private boolean isPause = false;
    private final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent == null || sensorEvent.sensor.getType() != Sensor.TYPE_STEP_DETECTOR) {
                return;
            }
            L.i(StepManager.TAG, "SensorEvent:" + sensorEvent.values[0] + ", isPause:" + StepManager.this.isPause);
            // Step detector events carry 1.0 per detected step; other values, and any events
            // during a pause, are skipped without counting. Example: three steps, then pause, two
            // steps, continue and one step gives callbacks with 1, 2, 3 and then 4.
            if (sensorEvent.values[0] != 1.0f || StepManager.this.isPause) {
                return;
            }
            StepManager.this.mStepDetectorNum++;
            if (StepManager.this.mCallback != null) {
                StepManager.this.mCallback.run(StepManager.this.mStepDetectorNum);
            }
        }
    };

    public interface Callback {
        void run(int steps);
    }

    public StepManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.mSensorManager = sensorManager;
        this.packageManager = context.getPackageManager();
        this.mStepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    }

    public void addCallback(Callback callback) {
        this.mCallback = callback;
    }

    public boolean isStepSupport() {
        // From API 29 activity recognition is a platform permission; on older versions the Play
        // services permission is checked instead.
        boolean hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED : ContextCompat.checkSelfPermission(MicroContext.getApplication(), "com.google.android.gms.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED;
        boolean hasSystemFeature = this.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
        return hasPermission && hasSystemFeature;
    }

    public void onContinue() {
        this.isPause = false;
    }

    public void onEnd() {
        L.i(TAG, "end");
        // Unregisters only this listener for the step detector; the count is kept until the next
        // onStart.
        this.mSensorManager.unregisterListener(this.sensorEventListener, this.mStepDetector);
    }

    public void onPause() {
        this.isPause = true;
    }

    public void onStart() {
        L.i(TAG, "start");
        this.mStepDetectorNum = 0;
        this.isPause = false;
        this.mSensorManager.registerListener(this.sensorEventListener, this.mStepDetector, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
