/*
 * Detects shakes from gyroscope readings. ShakeSensorListener smooths each sample, takes its
 * magnitude and compares it with a threshold chosen by level or thresholdOverride. Rising above
 * the threshold fires onMotionStart; falling back below fires onMotionEnd with per-axis peaks,
 * gated by a 2000 ms gap and shakeIntervalMs. A static counter shared by all instances refuses new
 * registrations at 100. start registers, pause unregisters but keeps the listener, and stop also
 * drops the listener and peaks.
 */
package com.milavex.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ShakeDetector{
    public static final AtomicInteger activeListenerCount  = new AtomicInteger(0);

    public static class LowPassFilter {
        public float[] values = new float[3];

        private static final float FILTER_RATIO = 0.8f;

        /**
         * Moves each stored value 80% of the way toward the new sample: from 0, a reading of 5
         * gives 4, and another 5 gives 4.8. Returns the internal array, which the next call
         * overwrites.
         */
        public float[] filter(float[] values) {
            for (int i = 0; i < values.length; i++) {
                this.values[i] = this.values[i] + (values[i] - this.values[i]) * FILTER_RATIO;
            }
            return this.values;
        }
    }

    public interface ShakeListener {
        void onMotionStart();
        void onMotionEnd(Map<String, Number> m);
    }

   
    public static AtomicInteger getActiveListenerCount() {
        return activeListenerCount;
    }

   
    public static abstract class ShakeDetectorBase {
        public int level = 2;
        public boolean registered = false;

	    /**
	     * Indexed by level: level 1 gives 1, the default level 2 gives 1.5, and level 10 gives 25;
	     * levels outside 1 to 10 use index 4, which is 6.
	     */
	    public static float levelThresholds[] = {4f, 1, 1.5f, 3, 6, 9, 12, 15, 20, 23, 25};

        public abstract void setLevel(int l);
        public abstract void start();
        public abstract void stop();

        public boolean canRegister() {            
            int count = getActiveListenerCount().get();
            if (count >= 100) {
                Logger2.logError("Cannot register sensor listener: too many active listeners (" + count + ")");
                return false;
            }
            return true;
        }

 
        public void incrementListenerCount() {
            getActiveListenerCount().incrementAndGet();
            Logger2.logDebug("Sensor listeners count: " + getActiveListenerCount().get());
        }

      
        public void decrementListenerCount() {
            getActiveListenerCount().decrementAndGet();
            Logger2.logDebug("Sensor listeners count: " + getActiveListenerCount().get());
        }
    }

   
    public static class ShakeSensorListener extends ShakeDetectorBase implements SensorEventListener {

        public LowPassFilter filter = new LowPassFilter();
        public ShakeListener listener;
        public final SensorManager sensorManager;
        public boolean motionActive;
        public long lastLowTime;
        public long motionStartTime;
        public int motionStartCount;
        /**
         * Static, so values set through any instance apply to every instance.
         */
        public static float shakeThreshold = 3;
        public static int shakeIntervalMs = 3000;
        public Integer  thresholdOverride;
        public float maxX, maxY, maxZ;
        /**
         * A peak of 0.42 is reported as 42.
         */
        public int accScale = 100;

        public ShakeSensorListener(Context context, ShakeListener listener) {
            super();
            this.listener = listener;
            this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

       
        /**
         * Levels below 8 set the minimum motion length to 0 and level 8 sets 1500 ms; higher
         * levels keep the current value. Zeroing motionStartTime lets the next qualifying low
         * reading end an active motion.
         */
        @Override
        public void setLevel(int l) {
            level = l;
            Logger2.logDebug("-----Shake setLevel " + l);
            motionStartTime = 0;
            if (l < 8) {
                shakeIntervalMs = 0;
            } else if (l == 8) {
                shakeIntervalMs = 1500;
            }
        }

      
        /**
         * A repeat call unregisters first, so one instance is never counted twice; a failed
         * registration leaves registered false.
         */
        @Override
        public void start() {
            if ((sensorManager != null) && canRegister()) {
                // Ensure we're not already registered to prevent double registration
                if (registered) {
                    sensorManager.unregisterListener(this);
                    decrementListenerCount();
                    registered = false;
                }
                
                Sensor lowPassGyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                boolean success = sensorManager.registerListener(this, lowPassGyroscopeSensor, SensorManager.SENSOR_DELAY_NORMAL);
                if (success) {
                    incrementListenerCount();
                    registered = true;
                    Logger2.logDebug("ShakeMotion sensor listener registered successfully");
                } else {
                    Logger2.logError("Failed to register ShakeMotion sensor listener");
                }
            }
        }

      
        /**
         * Clearing listener means a stopped instance reports nothing more, while pause keeps
         * listener and peaks for a later start.
         */
        @Override
        public void stop() {
            if (sensorManager != null) {
                if (registered) {
                    sensorManager.unregisterListener(this);
                    decrementListenerCount();
                    registered = false;
                    Logger2.logDebug("ShakeMotion sensor listener destroyed");
                }
            }
            lastLowTime = 0;
            maxZ = maxY = maxX = 0;
            listener = null;
        }

        public void pause() {
            if (sensorManager != null) {
                if (registered) {
                    sensorManager.unregisterListener(this);
                    decrementListenerCount();
                    registered = false;
                    Logger2.logDebug("ShakeMotion sensor listener paused");
                }  
            }
        }

       
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                
                if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
                    return;
                }
                
                float[] gyroscopeValues = event.values;

                processAcceleration(gyroscopeValues);
            } catch (Exception e) {
            }
        }

        public final void processAcceleration(float[] values) {
            float[] filteredValues = filter.filter(values);
            float x = filteredValues[0];
            float y = filteredValues[1];
            float z = filteredValues[2];

            float gForce = (float) Math.sqrt(x * x + y * y + z * z);
            gForce = Math.abs(gForce);
            // Levels 8 and 9 ignore magnitudes below 3 and every level ignores those below 0.8;
            // ignored samples leave peaks and state untouched.
            if (gForce < 3 && (level == 8|| level == 9)) {
                return;
            }

            if(gForce < 0.8) {
                return;
            }

            long now = System.currentTimeMillis();
            // lastLowTime starts at 0, so early samples pass.
            boolean passed = now - lastLowTime >= 2000;

            // Peaks use the raw values and keep the sign of the largest absolute reading, so -7
            // replaces 5.
            if(Math.abs(maxX) < Math.abs(values[0])) {
                maxX = values[0];
            }
            if(Math.abs(maxY) < Math.abs(values[1])) {
                maxY = values[1];
            }
            if(Math.abs(maxZ) < Math.abs(values[2])) {
                maxZ = values[2];
            }
            if(thresholdOverride != null) {
                shakeThreshold = thresholdOverride;
            } else {
                shakeThreshold = level <= 0 || level > 10 ? levelThresholds[4] : levelThresholds[level];
            }
            if (gForce > shakeThreshold && !motionActive && passed ) {
                motionActive = true;
                // motionStartTime is set only while motionStartCount is 0, so it holds the first
                // start until an end resets the count.
                if(motionStartCount == 0) {
                    motionStartTime = now; //start time when greater shakeThreshold
                    motionStartCount++;
                }
                Logger2.logDebug("-----Shake onMotionStart ");
               if(listener != null) listener.onMotionStart();
            } else {
                // Example at level 8 (threshold 20, interval 1500): a start at 10,000 followed by
                // a low reading at 12,500 ends the motion, since 2,500 > 1,500, and the next start
                // needs 14,500. A low reading at 11,000 instead resets the peaks, leaves the
                // motion active, and makes the next end check wait until 13,000.
                if (gForce < shakeThreshold && motionActive && passed) {
                    lastLowTime = now;
                    Map<String, Number> metrics = new HashMap<>();
                    metrics.put("x_max_acc",maxX * accScale);
                    metrics.put("y_max_acc",maxY * accScale);
                    metrics.put("z_max_acc",maxZ * accScale);
                    maxX = maxY = maxZ = 0;
                    if(now - motionStartTime > shakeIntervalMs) {
                        motionStartCount = 0;
                        motionActive = false;
                        if(listener != null) {
                            Logger2.logDebug("-----Shake onMotionEnd ");
                            listener.onMotionEnd(metrics);
                        }
                    }
                }
            }
        }
    }
    
}
