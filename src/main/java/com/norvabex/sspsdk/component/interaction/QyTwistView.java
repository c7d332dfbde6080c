/*
 * Shows a phone icon rocking inside a circular progress view, and fires once the device has turned
 * far enough about its vertical axis. A rotation-vector listener adds up azimuth changes and feeds
 * their ratio to twistThreshold into the progress view. On reaching the threshold it stops the
 * view, vibrates and calls the InteractionListener. The animation and the sensor start and stop
 * together, gated by visible from start() and twistEnabled from the VisibilityMonitor callback.
 * Window attach and focus start the monitor; detach and focus loss stop it along with the sensor.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.DeviceUtils;
import com.norvabex.sspsdk.util.VisibilityMonitor;

/**
 * Description: 扭转手机交互动作视图
 */
public class QyTwistView extends ConstraintLayout implements Controllable {
    // 扭屏图标
    private ImageView phoneIcon;
    // 扭屏进度视图
    private CircleArrowView progressView;
    // 扭屏动画
    private AnimatorSet twistAnimator;
    // 扭屏动作角度阈值
    private int twistThreshold = 40;

    // 传感器管理器
    private SensorManager sensorManager;
    // 传感器
    private Sensor sensor;
    // 传感器监听器
    private final TwistSensorListener sensorListener = new TwistSensorListener();
    // 是否注册传感器监听器
    private boolean sensorRegistered = false;
    // 主题色
    private int color;
    // 背景主题色
    private int coverColor;
    // 视图可见性
    private boolean visible = false;
    // 扭屏是否启用
    private boolean twistEnabled = false;
    // 可见性追踪器
    private VisibilityMonitor tracker;
    // 扭屏事件监听器
    private InteractionListener callback;
    // 可见性追踪器回调
    private final VisibilityMonitor.VisibilityListener trackerCallback
            = new VisibilityMonitor.VisibilityListener() {
        // Leaving the visible area clears twistEnabled, so start() cannot restart twisting until
        // onShown fires again.
        @Override
        public void onInvisible() {
            twistEnabled = false;
            stopTwisting();
        }

        @Override
        public void onVisible() {
            twistEnabled = true;
            startTwisting();
        }
    };

    public QyTwistView(@NonNull Context context) {
        this(context, null, 0);
    }

    public QyTwistView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QyTwistView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initViews();
    }

    private void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qy_twist_view);
        try {
            color = typedArray.getColor(
                    R.styleable.qy_twist_view_qy_color, Color.WHITE);
            coverColor = typedArray.getColor(
                    R.styleable.qy_twist_view_qy_cover_color, Color.GRAY);
        } finally {
            typedArray.recycle();
        }
    }

    private void initViews() {
        progressView = new CircleArrowView(getContext());
        progressView.setId(R.id.qy_twist_progress);
        progressView.setColors(color, coverColor);
        // Zero width and height with a 1:1 ratio and all four sides pinned to the parent make the
        // progress view a square centered in the layout.
        LayoutParams progressParams = new LayoutParams(
                0, 0);
        progressParams.dimensionRatio = "1:1";
        progressParams.topToTop = LayoutParams.PARENT_ID;
        progressParams.bottomToBottom = LayoutParams.PARENT_ID;
        progressParams.leftToLeft = LayoutParams.PARENT_ID;
        progressParams.rightToRight = LayoutParams.PARENT_ID;
        addView(progressView, progressParams);

        phoneIcon = new ImageView(getContext());
        phoneIcon.setImageResource(R.drawable.qy_phone);
        phoneIcon.setId(R.id.qy_twist_phone_icon);
        phoneIcon.setColorFilter(color);
        LayoutParams iconParams = new LayoutParams(
                0, 0);
        iconParams.dimensionRatio = "4:6";
        // The icon is tied to the circle's top, left and right, so it stays horizontally centered
        // on the circle. Its size and top offset are set in onLayout.
        iconParams.topToTop = R.id.qy_twist_progress;
        iconParams.leftToLeft = R.id.qy_twist_progress;
        iconParams.rightToRight = R.id.qy_twist_progress;

        addView(phoneIcon, iconParams);

        // AnimatorSet.setDuration gives each child 1000 ms, so one left-right rock takes 2 s.
        ObjectAnimator openAnimator1 = ObjectAnimator.ofFloat(phoneIcon,
                "rotation", 0f, 30f, 0f);
        ObjectAnimator openAnimator2 = ObjectAnimator.ofFloat(phoneIcon,
                "rotation", 0f, -30f, 0f);
        twistAnimator = new AnimatorSet();
        twistAnimator.playSequentially(openAnimator1, openAnimator2);
        twistAnimator.setDuration(1000);
        // The set has no repeat count, so this listener restarts it at each end. cancel() also
        // calls onAnimationEnd after onAnimationCancel, and the flag stops a cancelled set from
        // restarting. onAnimationStart clears the flag for the next run.
        twistAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    twistAnimator.start();
                }
            }
        });

        sensorManager = (SensorManager) AppForeground.getContext().
                getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without a rotation-vector sensor.
        sensor = sensorManager.getDefaultSensor(
                Sensor.TYPE_ROTATION_VECTOR);
    }

    /**
     * 开始监听扭转手机操作
     */
    private void startTwisting() {
        // The guard keeps the animator and the registration paired: both start here, and both stop
        // in stopTwisting, which does nothing unless registered. reset() zeroes the accumulated
        // angle, so each session counts from the device's current heading.
        if (visible && !sensorRegistered) {
            sensorListener.reset();
            twistAnimator.start();
            sensorManager.registerListener(sensorListener, sensor,
                    SensorManager.SENSOR_DELAY_UI);
            sensorRegistered = true;
        }
    }

    /**
     * 停止扭转手机操作
     */
    private void stopTwisting() {
        if (sensorRegistered) {
            twistAnimator.cancel();
            sensorManager.unregisterListener(sensorListener);
            sensorRegistered = false;
        }
    }

    /**
     * 开始追踪视图可见性变化
     */
    private void startTracking() {
        if (tracker == null) {
            tracker = new VisibilityMonitor(
                    this, 1f, 200);
        }
        tracker.start(trackerCallback);
    }

    /**
     * The threshold is in degrees of accumulated turn, 40 by default, and it also divides the
     * progress value. With 0, the first sample already meets |total| >= 0.
     */
    public void setTwistThreshold(int t) {
        twistThreshold = t;
    }

    public void setCallback(InteractionListener cb) {
        this.callback = cb;
    }

    @Override
    public void start() {
        visible = true;
        if (twistEnabled) {
            startTwisting();
        }
    }

    @Override
    public void stop() {
        visible = false;
        stopTwisting();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTracking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTwisting();
        if (tracker != null) {
            tracker.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes the icon from the circle's measured width. For 200 this gives a top margin of 60,
        // width 80 and height 120, so the icon spans 30% to 90% of the circle's height.
        LayoutParams params = (LayoutParams) phoneIcon.getLayoutParams();
        int size = progressView.getMeasuredWidth();
        params.setMargins(0, (int) (0.3 * size), 0, 0);
        params.width = (int) (0.4 * size);
        params.height = (int) (0.6 * size);
        phoneIcon.setLayoutParams(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && getWindowVisibility() == View.VISIBLE) {
            startTracking();
        } else {
            stopTwisting();
            if (tracker != null) {
                tracker.stop();
            }
        }
    }

    /**
     * 扭转手机事件传感器监听器
     */
    private class TwistSensorListener implements SensorEventListener {
        private float totalAngle = 0f;
        private float lastAngle = 0f;
        private boolean initialized = false;

        public void reset() {
            totalAngle = 0f;
            lastAngle = 0f;
            initialized = false;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                float[] rotationMatrix = new float[9];
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);

                float currentAngle = (float) Math.toDegrees(orientation[0]);
                // The first sample after reset() only fixes the reference, so its delta is 0.
                if (!initialized) {
                    lastAngle = currentAngle;
                    initialized = true;
                }

                float angleDelta = currentAngle - lastAngle;
                // Unwraps steps across the ±180 seam. Example with threshold 40: going from 170 to
                // -175, the raw delta -345 becomes +15, giving total 15 and progress 0.375. A
                // further move to -150 adds 25, giving total 40 and progress 1.0, and the trigger
                // check passes.
                if (angleDelta > 180) {
                    angleDelta -= 360;
                } else if (angleDelta < -180) {
                    angleDelta += 360;
                }

                totalAngle += angleDelta;
                lastAngle = currentAngle;

                // Progress is signed, so a 20 degree turn the other way gives -0.5. The remainder
                // by 360 only matters once the total passes a full turn.
                progressView.setProgress(totalAngle % 360 / twistThreshold);
                // The cast truncates, so 39.9 degrees does not reach a threshold of 40.
                if ((int) Math.abs(totalAngle) >= twistThreshold) {
                    // Without a callback nothing fires and sensing continues. stop() unregisters
                    // first, so a twist triggers once.
                    if (callback != null) {
                        QyTwistView.this.stop();
                        DeviceUtils.vibrate();
                        callback.onTriggered();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
