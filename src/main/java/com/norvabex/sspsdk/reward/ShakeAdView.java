/*
 * Inflates a full-size shake layout into the given container and reports two kinds of interaction
 * to a GuideOverlay.Listener: a tap on the layout (LAYER_GRAPHIC) and a shake (SHAKE). A shake is
 * found from accelerometer tilt. Sensor listening starts through show() or hide() and stops
 * through reset() or destroy(), all synchronized on this instance. destroy() also detaches the
 * view and sets a flag that keeps the sensors from being registered again. Unless countdown is -1,
 * the view destroys itself 4 seconds after construction.
 */
package com.norvabex.sspsdk.reward;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.DeviceUtils;
import com.norvabex.sspsdk.util.ScreenUtils;
import com.norvabex.sspsdk.util.SdkUtils;

import org.json.JSONObject;

/**
 * A full-size view added to the given container.
 * <p>
 * It reports a tap on it, and a shake detected from the accelerometer data.
 */
class ShakeAdView implements GuideOverlay {
    public final View view;
    public final ShakeSensorListener sensorListener;
    public final SensorManager sensorManager;
    public final Sensor accelerometer;
    public final Sensor gyroscope;
    public final Sensor magnetometer;
    public GuideOverlay.Listener callback;
    /**
     * True between a registration in registerSensors() and the next reset() or destroy(); it keeps
     * the listener from being registered twice.
     */
    public boolean listening = false;
    /**
     * Once set by destroy(), this is never cleared, so a destroyed view never registers the
     * sensors again.
     */
    public boolean destroyed = false;

    public ShakeAdView(ViewGroup container, AdInfo ad, int countdown, String title) {
        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.qy_layout_reward_full_shark_view, container, false);
        QYNiceImageView appIconImageView = view.findViewById(R.id.qy_reward_shark_app_icon);
        // The two -1 values are MATCH_PARENT, so the view fills the container in both dimensions.
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));

        ScreenUtils.setRoundCorners(appIconImageView, ScreenUtils.dipToPx(context, 10.0F));
        appIconImageView.setImageUrl(ad.getAppIcon());
        TextView appNameTextView = view.findViewById(R.id.qy_reward_shark_app_name);
        appNameTextView.setText(ad.getAppName());
        JSONObject creativeObject = ad.getCreativeObject();
        TextView sharkTitleNameTextView = view.findViewById(R.id.qy_reward_shark_title);
        sharkTitleNameTextView.setText(creativeObject.optString("title"));
        // The button text is only set when countdown is 1; it falls back to a built-in default
        // when the given title is empty.
        if (countdown == 1) {
            if (TextUtils.isEmpty(title)) title = "可以提前领取到奖励哦~";
            TextView statement = view.findViewById(R.id.qy_reward_shark_button_title);
            statement.setText(title);
        }

        sensorListener = new ShakeSensorListener();
        // The sensor manager comes from the application-level context, not the container's
        // context.
        sensorManager = (SensorManager) AppForeground.getContext()
                .getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Any countdown other than -1 schedules destroy() on the main thread after 4000 ms, which
        // stops the sensors and removes the view whether or not a shake happened.
        if (countdown != -1) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            }, 4000);
        }

        // A tap anywhere on the inflated layout reports a LAYER_GRAPHIC click with the layout's
        // coordinates; nothing is reported while no listener is set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                        .withClickType(ClickArea.LAYER_GRAPHIC)
                        .withView(v)
                        .withClickValue(SdkUtils.getViewCoordinate(v))
                        .build();
                if (callback != null) {
                    callback.onClick(clickBean);
                }
            }
        });
    }

    @Override
    public void setListener(Listener callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void show() {
        registerSensors();
    }

    @Override
    public synchronized void hide() {
        registerSensors();
    }

    @Override
    public synchronized void reset() {
        // Unregisters and clears both stored angles, so the next registration measures a new shake
        // from a fresh starting angle.
        if (listening) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener.reset();
            listening = false;
        }
    }

    @Override
    public synchronized void destroy() {
        destroyed = true;
        if (listening) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener.reset();
            listening = false;
        }
        if (view != null) {
            // The parent is looked up at call time, so destroy() works whether or not the view is
            // still attached; a second call finds no parent and does nothing more.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
    }

    /**
     * Starts listening to the sensors, unless already listening or destroyed.
     */
    private void registerSensors() {
        if (!listening && !destroyed) {
            // The angles are cleared before registering, so a tilt from an earlier listening
            // period cannot combine with a new reading.
            sensorListener.reset();
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(sensorListener, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        listening = true;
    }

    /**
     * Reports a shake to the listener.
     */
    private void triggerShake() {
        if (callback != null) {
            ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                    .withView(view)
                    .withClickType(ClickArea.SHAKE)
                    .build();
            callback.onClick(clickBean);
        }
    }

    /**
     * Keeps a reference angle and compares each later accelerometer reading with it; gyroscope and
     * magnetometer events reach this listener but are ignored.
     */
    public class ShakeSensorListener implements SensorEventListener {
        /**
         * Float.MAX_VALUE marks "no reading yet". firstAngle is set only by the first reading
         * after a reset and stays fixed until the next reset.
         */
        public float firstAngle = Float.MAX_VALUE;
        public float secondAngle = Float.MAX_VALUE;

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
                // Angle in degrees between the acceleration vector and the device's z axis. For
                // example, (0, 0, 9.8) gives acos(1) = 0°, and (0, 9.8, 0) gives acos(0) = 90°.
                float angleX = (float) Math.toDegrees((float) Math.acos(z / Math.sqrt(x * x + y * y + z * z)));
                if (firstAngle == Float.MAX_VALUE) {
                    firstAngle = angleX;
                } else {
                    secondAngle = angleX;
                }
                // A shake needs both angles set and a difference above 20°. With the example
                // above, 0° then 90° gives 90 > 20, so the device vibrates and a SHAKE click is
                // reported. As firstAngle is not reset here, any later reading still more than 20°
                // away reports again.
                if (firstAngle != Float.MAX_VALUE && secondAngle != Float.MAX_VALUE && Math.abs(secondAngle - firstAngle) > 20) {
                    DeviceUtils.vibrate();
                    triggerShake();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
