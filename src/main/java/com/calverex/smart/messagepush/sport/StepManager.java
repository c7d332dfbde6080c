package com.calverex.smart.messagepush.sport;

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

/**
 * Counts step-detector events between onStart and onEnd. onPause drops steps without clearing the
 * count, and onContinue resumes counting.
 */
public class StepManager {
    public static final String TAG = StepManager.class.getName();
    private Callback mCallback;
    private final PackageManager packageManager;
    private final SensorManager mSensorManager;
    private Sensor mStepDetector;
    private int mStepDetectorNum = 0;
    private boolean isPause = false;
    private final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // 18: step detector sensor
            if (sensorEvent == null || sensorEvent.sensor.getType() != 18) {
                return;
            }
            L.i(StepManager.TAG, "SensorEvent:" + sensorEvent.values[0] + ", isPause:" + StepManager.this.isPause);
            // The step detector reports 1.0 for each step. Other values, and steps taken while
            // paused, are dropped and never counted later.
            if (sensorEvent.values[0] != 1.0f || StepManager.this.isPause) {
                return;
            }
            // The callback gets the running total since the last onStart, e.g. the third step
            // reports 3.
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
        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        this.mSensorManager = sensorManager;
        this.packageManager = context.getPackageManager();
        this.mStepDetector = sensorManager.getDefaultSensor(18);
    }

    public void addCallback(Callback callback) {
        this.mCallback = callback;
    }

    public boolean isStepSupport() {
        // From API 29 activity recognition is a platform permission; on older versions the Play
        // services permission is checked instead. 0 means granted.
        boolean hasPermission = Build.VERSION.SDK_INT >= 29 ? ContextCompat.checkSelfPermission(MicroContext.getApplication(), "android.permission.ACTIVITY_RECOGNITION") == 0 : ContextCompat.checkSelfPermission(MicroContext.getApplication(), "com.google.android.gms.permission.ACTIVITY_RECOGNITION") == 0;
        boolean hasSystemFeature = this.packageManager.hasSystemFeature("android.hardware.sensor.stepdetector");
        return hasPermission && hasSystemFeature;
    }

    public void onContinue() {
        this.isPause = false;
    }

    public void onEnd() {
        L.i(TAG, "end");
        this.mSensorManager.unregisterListener(this.sensorEventListener, this.mStepDetector);
    }

    public void onPause() {
        this.isPause = true;
    }

    public void onStart() {
        L.i(TAG, "start");
        // Every start begins again from zero. To keep the count after a pause, use onContinue
        // instead.
        this.mStepDetectorNum = 0;
        this.isPause = false;
        // 3 is SENSOR_DELAY_NORMAL.
        this.mSensorManager.registerListener(this.sensorEventListener, this.mStepDetector, 3);
    }
}
