package com.zk.adengine.lk_sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zk.adengine.lk_sdk.AdSdk;

import java.util.HashMap;

/**
 * Feeds sensors into the scene's variables: a registered type ("accelerometer", "gyroscope",
 * "orientation") writes its values to the variables named by params (x, y, z).
 */
public class SensorHelper implements SensorEventListener {
    public final AdSdk sdk;
    public final SensorManager manager;
    public final HashMap<Sensor, String[]> sensors = new HashMap<>();
    public boolean running;

    public SensorHelper(Context context, AdSdk sdk) {
        this.sdk = sdk;
        this.manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void register(String type, String[] params, boolean active) {
        if (manager == null) return;
        int sensorType = "gyroscope".equals(type) ? Sensor.TYPE_GYROSCOPE
                : "orientation".equals(type) ? Sensor.TYPE_ROTATION_VECTOR : Sensor.TYPE_ACCELEROMETER;
        Sensor sensor = manager.getDefaultSensor(sensorType);
        if (sensor == null) return;
        sensors.put(sensor, params);
        if (active && running) manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        else if (active) start();
    }

    public void start() {
        if (manager == null || running) return;
        running = true;
        for (Sensor sensor : sensors.keySet()) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (manager == null || !running) return;
        running = false;
        manager.unregisterListener(this);
    }

    public void release() {
        stop();
        sensors.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        String[] names = sensors.get(event.sensor);
        if (names == null) return;
        for (int i = 0; i < names.length && i < event.values.length; i++) {
            sdk.setVariable(names[i], String.valueOf(event.values[i]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
