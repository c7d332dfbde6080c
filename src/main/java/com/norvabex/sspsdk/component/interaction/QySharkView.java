/*
 * Shows a rocking image that prompts the user to shake the device, and reports a strong enough
 * tilt change to an InteractionListener. The image swings between 0 and 30 degrees while an
 * accelerometer listener runs. Both are gated by the visible flag from start() and the
 * shakeEnabled flag set by a VisibilityMonitor callback. Attaching the view or regaining window
 * focus starts the monitor; detaching or losing focus stops the monitor, the swing and the sensor.
 * On a shake the view stops itself, vibrates and calls the listener.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.DeviceUtils;
import com.norvabex.sspsdk.util.VisibilityMonitor;

/**
 * Description: 摇一摇交互视图
 */
public class QySharkView extends AppCompatImageView implements Controllable {
    // 摇一摇监听器
    private final ShakeSensorListener shakeListener;
    // 可见性追踪器
    private VisibilityMonitor tracker;
    // 是否已注册传感器监听器
    private boolean sensorRegistered = false;
    // 视图是否可见
    private boolean visible = false;
    // 是否允许摇一摇触发
    private boolean shakeEnabled = false;
    // 传感器管理器
    private SensorManager sensorManager;
    // 加速度传感器
    private Sensor sensor;
    // 摇一摇角度阈值，超过该角度则触发动作
    private float shakeAngle = 20f;
    // 摇一摇动画
    @SuppressLint("Recycle")
    private ObjectAnimator rotationAnimator;
    // 重力阈值，超过该值则触发动作
    private float gravityThreshold = 10f;
    // 摇一摇动作触发事件监听器
    private InteractionListener shakeCallback;
    // 可见性跟踪器回调
    private final VisibilityMonitor.VisibilityListener trackerCallback
            = new VisibilityMonitor.VisibilityListener() {
        // Leaving the visible area clears shakeEnabled, so start() cannot restart shaking until
        // onShown fires again.
        @Override
        public void onInvisible() {
            shakeEnabled = false;
            stopShaking();
        }

        // Shaking needs both this flag and visible from start(). Either one alone starts nothing.
        @Override
        public void onVisible() {
            shakeEnabled = true;
            startShaking();
        }
    };

    public QySharkView(Context context) {
        this(context, null, 0);
    }

    public QySharkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QySharkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shakeListener = new ShakeSensorListener();
        initSensors();
    }

    /**
     * 初始化旋转动画和传感器
     */
    private void initSensors() {
        // Each half-swing takes 500 ms. A repeat count of -1 is ObjectAnimator.INFINITE, and
        // REVERSE makes every other cycle run from 30 back to 0, so the image rocks until
        // cancel().
        rotationAnimator = ObjectAnimator.ofFloat(
                this, "rotation", 0f, 30f);
        rotationAnimator.setDuration(500);
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        sensorManager = (SensorManager) AppForeground.getContext().
                getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device with no accelerometer.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void setShakeCallback(InteractionListener cb) {
        shakeCallback = cb;
    }

    @Override
    public void start() {
        visible = true;
        if (shakeEnabled) {
            startShaking();
        }
    }

    @Override
    public void stop() {
        visible = false;
        // stop() leaves shakeEnabled untouched, so a later start() resumes shaking while the view
        // is still on screen.
        rotationAnimator.cancel();
        if (sensorRegistered) {
            sensorManager.unregisterListener(
                    shakeListener);
            shakeListener.reset();
            sensorRegistered = false;
        }
    }

    /**
     * Acts only while start() has set visible. The angle pair is cleared before registering, so a
     * sample from an earlier session cannot become the starting tilt.
     */
    private void startShaking() {
        if (visible) {
            rotationAnimator.start();
            if (!sensorRegistered) {
                shakeListener.reset();
                sensorManager.registerListener(shakeListener, sensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
            sensorRegistered = true;
        }
    }

    private void stopShaking() {
        rotationAnimator.cancel();
        if (sensorRegistered) {
            sensorManager.unregisterListener(shakeListener);
            shakeListener.reset();
            sensorRegistered = false;
        }
    }

    /**
     * The monitor is built once for this view and then reused. Each call hands it the same
     * callback, so its visible and invisible reports drive shakeEnabled.
     */
    private void startTracking() {
        if (tracker == null) {
            tracker = new VisibilityMonitor(
                    this, 0.01f, 200);
        }
        tracker.start(trackerCallback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTracking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopShaking();
        if (tracker != null) {
            tracker.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus alone is not enough; the window must also be VISIBLE. Any other case cancels the
        // swing, unregisters the sensor and stops the monitor until focus returns.
        if (hasFocus && getWindowVisibility() == View.VISIBLE) {
            startTracking();
        } else {
            stopShaking();
            if (tracker != null) {
                tracker.stop();
            }
        }
    }

    /**
     * Compares the tilt of the first sample after a reset with the tilt of each later sample. The
     * tilt is the angle between the device z axis and the measured acceleration, acos(z / |a|) in
     * degrees; lying flat and still, (0, 0, 9.8) gives 0.
     */
    private class ShakeSensorListener implements SensorEventListener {
        private float firstAngle = Float.MAX_VALUE;
        private float secondAngle = Float.MAX_VALUE;

        public void reset() {
            firstAngle = Float.MAX_VALUE;
            secondAngle = Float.MAX_VALUE;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                double g = Math.sqrt(x * x + y * y + z * z);
                float angle = (float) Math.toDegrees((float) Math.acos(z / g));
                // Both angles are recorded before the force check, so a weak first sample still
                // fixes the starting tilt.
                if (firstAngle == Float.MAX_VALUE) {
                    firstAngle = angle;
                } else {
                    secondAngle = angle;
                }
                // Returns unless some axis reads at least gravityThreshold, 10 by default. The
                // comparison is signed, so a sample whose only strong axis is negative, such as x
                // = -15, also returns here.
                if (x < gravityThreshold
                        && y < gravityThreshold
                        && z < gravityThreshold) {
                    return;
                }

                if (firstAngle == Float.MAX_VALUE
                        || secondAngle == Float.MAX_VALUE) {
                    return;
                }

                // Example: start flat at 0 degrees, then read (12, 0, 5). |a| = 13 and acos(5 /
                // 13) is about 67.4 degrees. Since 67.4 - 0 > 20 and x = 12 passed the force
                // check, the shake fires.
                if (Math.abs(secondAngle - firstAngle) > shakeAngle) {
                    if (shakeCallback != null) {
                        // Without a callback nothing happens. stop() unregisters the sensor first,
                        // so one shake triggers once.
                        QySharkView.this.stop();
                        DeviceUtils.vibrate();
                        shakeCallback.onTriggered();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
