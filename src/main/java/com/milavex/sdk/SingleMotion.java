/*
 * Recognises four phone gestures from sensor streams and reports them through a callback: onStart
 * when a gesture begins, onProgress with a 0-1 fraction for SWING and SLOPE, and onResult with a
 * map of peak rates or turn angles. A MotionListener is built from a context, a callback and a
 * gesture type; register() then attaches it to sensors, while pause() and destroy() detach it. A
 * process-wide counter tracks registered listeners, and each gesture waits a 2-second cooldown
 * after it reports a result.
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

public class SingleMotion {
    /**
     * Shared by every MotionListener: it is incremented once per successful register() and
     * decremented on pause(), destroy() or re-registration, and canRegister() refuses new
     * registrations once it reaches 100.
     */
    public static final AtomicInteger listenerCount = new AtomicInteger(0);

    public static AtomicInteger getListenerCount() {
        return listenerCount;
    }

    // 手势类型
    public enum GestureType {
        SWING,
        WRING,
        SLOPE,
        SHAKE,
    }

    // 定义回调接口
    public interface GestureCallback {
        void onStart();

        void onProgress(float progress); // 中间回调，progress范围0~1

        /**
         * SWING, SLOPE and SHAKE send x_max_acc, y_max_acc and z_max_acc; WRING sends turn_x,
         * turn_y, turn_z and turn_time.
         */
        void onResult(Map<String, Number> result);
    }

    /**
     * One listener handles exactly one gesture type. Readings arrive through onSensorChanged,
     * which routes gyroscope events to detectShake for SHAKE and otherwise computes device
     * orientation for the SWING, SLOPE and WRING state machines.
     */
    public static class MotionListener implements SensorEventListener {
        public final SensorManager sensorManager;
        public GestureCallback listener;
        public GestureType gestureType;
        /**
         * Used as an index into the threshold tables only when it is between 1 and 10; any other
         * value falls back to each handler's default.
         */
        public int sensitivity = 2; // 灵敏度
        /**
         * Guards the listener counter, so a listener is counted at most once no matter how often
         * register() or pause() is called.
         */
        public boolean registered = false; // 防止重复注册
        /**
         * Set when a gesture starts. WRING uses 0 to mean that no wring is in progress and uses
         * this value to compute turn_time.
         */
        public long wringStartTime;
        public float rotationRateX, rotationRateY, rotationRateZ; // 陀螺仪
        public float[] accelerometerValues = null;
        public float[] magnetometerValues = null;
        /**
         * Baseline angle in degrees for SWING (roll) and SLOPE (pitch). Null means the next
         * orientation reading becomes the new baseline and triggers onStart.
         */
        public Float referenceAngle;
        public float[] rotationMatrix = new float[9];
        public float[] orientationAngles = new float[3];
        /**
         * Static, so all listeners share it; every handler recomputes it just before using it,
         * which overwrites the value other instances last set.
         */
        public static float accThreshold = 40f;
        /**
         * Multiplies the peak rates before they go into results; for example, a peak of 3.2 is
         * reported as 320.
         */
        public int scale = 100;
        //防抖
        public long lastEventTime = 0;
        /**
         * Cooldown measured from lastEventTime (SWING, SLOPE, WRING) or lastTriggerTime (SHAKE);
         * no new gesture starts or ends within it.
         */
        public int minIntervalMs = 2000;  // 最小间隔2秒
        // 手势状态
        public boolean active = false;
// 记录三轴最大值
        public float peakX = 0, peakY = 0, peakZ = 0;
        // 灵敏度等级与阈值映射（等级越高阈值越小）
        public static int[] thresholdTable = {25, 60, 50, 45, 35, 25, 20, 15, 10, 5, 1};
        /**
         * Both tables are indexed by sensitivity 1-10, so slot 0 is never read. thresholdTable
         * holds degrees of tilt for SWING and SLOPE, and accThresholdTable holds gyroscope rates
         * for WRING and SHAKE; with the default sensitivity of 2, these give 50 and 8.0.
         */
        public static float[] accThresholdTable = {4.0f, 10f, 8.0f, 6.0f, 5.0f, 4.0f, 3.0f, 2.0f, 1.8f, 1.5f, 1.0f};
        /**
         * Largest-magnitude pitch, roll and azimuth in degrees seen during a wring, keeping their
         * sign.
         */
        public float turnX, turnY, turnZ;
        /**
         * Last progress value sent through onProgress, kept so a new callback goes out only when
         * the whole percent changes.
         */
        public float progress; // 0~1范围
        public long lastTriggerTime;
        /**
         * When not null, overrides the sensitivity tables for every gesture, and is widened into
         * accThreshold.
         */
        public Integer customThreshold;
        /**
         * True while the Y rotation rate is above 0.1. This lets a wring continue after the rate
         * drops below the start level of 1.
         */
        public boolean wringing;

        /**
         * No range check here; the handlers treat values outside 1-10 as a request for their
         * default thresholds.
         */
        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;

        }

        /**
         * Reads the shared counter without holding it, so two callers at once may both pass the
         * limit check.
         */
        public boolean canRegister() {
            int currentCount = getListenerCount().get();
            if (currentCount >= 100) { // Reasonable limit
                Logger2.logError("Cannot register sensor listener: too many active listeners (" + currentCount + ")");
                return false;
            }
            return true;
        }

        public void decrementListenerCount() {
            getListenerCount().decrementAndGet();
            Logger2.logDebug("Sensor listeners count: " + getListenerCount().get());
        }

        public void incrementListenerCount() {
            getListenerCount().incrementAndGet();
            Logger2.logDebug("Sensor listeners count: " + getListenerCount().get());
        }

        /**
         * Unlike pause(), this also clears progress, peaks, turns, the baseline, the cooldown
         * start and the callback. The fields active, wringing, wringStartTime and lastTriggerTime
         * are left untouched.
         */
        public void destroy() {
            if (sensorManager != null && registered) {
                sensorManager.unregisterListener(this);
                decrementListenerCount();
                registered = false;
                Logger2.logDebug("SingleMotion sensor listeners destroyed");
            }
            turnX = turnZ = turnY = 0;
            peakX = peakY = peakZ = 0;
            progress = 0;
            lastEventTime = 0;
            referenceAngle = null;
            listener = null;
        }

        /**
         * Detaches the listener but keeps the gesture state and the callback, so a later
         * register() continues with the same listener.
         */
        public void pause() {
            if (sensorManager != null && registered) {
                sensorManager.unregisterListener(this);
                decrementListenerCount();
                registered = false;
                Logger2.logDebug("SingleMotion sensor listeners paused");
            }
        }

        /**
         * Every exit path clears referenceAngle, so after registering, SWING and SLOPE take a
         * fresh baseline from the next reading.
         */
        public void register() {
            if (sensorManager == null) {
                referenceAngle = null;
                return;
            }

            if (!canRegister()) {
                referenceAngle = null;
                return;
            }

            // Unregister existing listeners if already registered
            if (registered) {
                // Unregistering first, then decrementing, keeps the counter at one entry per
                // listener when register() is called again.
                sensorManager.unregisterListener(this);
                decrementListenerCount();
                registered = false;
            }

            boolean gyroSuccess = false;
            boolean accelSuccess = false;
            boolean magnetSuccess = false;

            // The gyroscope is registered for every gesture type; SHAKE needs nothing else.
            gyroSuccess = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                    SensorManager.SENSOR_DELAY_NORMAL);
            // For SHAKE, a failed gyroscope registration leaves the listener unregistered and
            // uncounted, and nothing is logged.
            if (gestureType == GestureType.SHAKE) {
                if (gyroSuccess) {
                    incrementListenerCount();
                    registered = true;
                    Logger2.logDebug("SingleMotion SHAKE sensor listener registered successfully");
                }
                referenceAngle = null;
                return;
            }
            // Orientation needs both the accelerometer and the magnetometer, because
            // getRotationMatrix uses gravity and geomagnetic vectors.
            accelSuccess = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
            magnetSuccess = sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_NORMAL);

            // All three registrations must succeed; otherwise the single unregisterListener(this)
            // call below removes whichever sensors did attach, and the counter is not changed.
            if (gyroSuccess && accelSuccess && magnetSuccess) {
                incrementListenerCount();
                registered = true;
                Logger2.logDebug("SingleMotion orientation sensor listeners registered successfully");
            } else {
                Logger2.logError("Failed to register some SingleMotion sensor listeners");
                // Unregister any that were successfully registered
                sensorManager.unregisterListener(this);
            }
            referenceAngle = null;
        }

        /**
         * Only stores its arguments; no sensor is attached until register() is called.
         */
        public MotionListener(Context context, GestureCallback listener, GestureType gestureType) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            this.listener = listener;
            this.gestureType = gestureType;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {

                // Each reading only updates the cached values for its own sensor type; the gesture
                // logic below then runs on every event once orientation can be computed.
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelerometerValues = event.values;
                } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    magnetometerValues = event.values;
                } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    // SHAKE works on raw gyroscope rates only and never reaches the orientation
                    // code.
                    if (gestureType == GestureType.SHAKE) {
                        detectShake(event.values);
                        return;
                    }
                    rotationRateX = event.values[0];
                    rotationRateY = event.values[1];
                    rotationRateZ = event.values[2];
                }
            // Until both an accelerometer reading and a magnetometer reading exist, no gesture is
            // evaluated.
            if (accelerometerValues != null && magnetometerValues != null) {
                    // Calculate orientation
                    SensorManager.getRotationMatrix(rotationMatrix, null,
                            accelerometerValues, magnetometerValues);
                    SensorManager.getOrientation(rotationMatrix, orientationAngles);

                    // Convert radians to degrees
                    final float azimuth = (float) Math.toDegrees(orientationAngles[0]);
                    final float pitch = (float) Math.toDegrees(orientationAngles[1]);
                    final float roll = (float) Math.toDegrees(orientationAngles[2]);

                    // The angles are in degrees: azimuth and roll range from -180 to 180, and
                    // pitch from -90 to 90.
                    switch (gestureType) {
                        case SWING:
                            {
                            // Check if enough time has passed since last event
                            long currentTime = System.currentTimeMillis();
                            // Inside the 2-second cooldown after a result, readings are ignored,
                            // including taking a new baseline.
                            if (currentTime - lastEventTime < minIntervalMs) {
                                // Less than minimum interval has passed, ignore this event
                                return;
                            }
                            // The first reading after the cooldown or after registering becomes
                            // the baseline, and there is no progress update on that reading.
                            if (referenceAngle == null) {
                                // Set initial reference angle
                                referenceAngle = Float.valueOf(roll);
                                wringStartTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onStart();
                                }
                            } else {

//                                记录三轴最大值
                               if (Math.abs(peakX) < Math.abs(rotationRateX)) {
                                // Keeps the signed gyroscope rate with the largest magnitude on
                                // each axis since the baseline was taken.
                                peakX = rotationRateX;
                              }
                               if (Math.abs(peakY) < Math.abs(rotationRateY)) {
                                    peakY = rotationRateY;
                              }
                               if (Math.abs(peakZ) < Math.abs(rotationRateZ)) {
                                    peakZ = rotationRateZ;
                              }
                                // The threshold is a roll change in degrees: a custom value first,
                                // then the table, then 25.
                                Integer customThresh = customThreshold;
                                if (customThresh != null) {
                                   accThreshold = customThresh;
                                } else if (sensitivity > 0 && sensitivity <= 10) {
                                    accThreshold = thresholdTable[sensitivity];
                                } else {
                                    accThreshold = 25f; // default
                                }
                                // Progress is the roll change divided by the threshold, capped at
                                // 1. For example, with a threshold of 50, a baseline of 10 and a
                                // roll of 35, the change is 25 and progress is 0.5.
                                float newProgress = 1f;
                                float diff = (float) Math.abs(referenceAngle - roll);
                                float targetAmplitude = accThreshold;
                                if (!(diff > targetAmplitude)) {
                                    newProgress = diff / targetAmplitude;
                                }
                                // Only a change in the whole percent is reported: moving from
                                // 0.503 to 0.507 stays at 50 and sends no callback.
                                if ((int) (progress * 100) != (int) (newProgress * 100)) {
                                    progress = newProgress;
                                    if (listener != null)
                                        listener.onProgress(progress);
                                }
                                // Completes once the change passes 98 percent of the threshold;
                                // with a threshold of 50, that means more than 49 degrees.
                                if (newProgress > 0.98f) {
                                    lastEventTime = System.currentTimeMillis(); // Update last event time
                                    if (listener != null) {
                                        Map<String, Number> dataMap = new HashMap<>();
                                        dataMap.put("x_max_acc", peakX * scale);
                                        dataMap.put("y_max_acc", peakY * scale);
                                        dataMap.put("z_max_acc", peakZ * scale);
                                        listener.onResult(dataMap);
                                    }
                                    // Clearing the peaks, progress and baseline means the next
                                    // gesture starts from scratch after the cooldown.
                                    peakX = 0;
                                    peakY = 0;
                                    peakZ = 0;
                                    progress = 0;
                                    // Reset referenceAngle to re-enter waiting state
                                    referenceAngle = null;
                                }
                        }
                        }
                            break;
                        // Same flow as SWING, but it measures pitch instead of roll.
                        case SLOPE:{
                            long currentTime2 = System.currentTimeMillis();
                            if ( currentTime2- lastEventTime < minIntervalMs) {
                                // Less than minimum interval has passed, ignore this event
                                return;
                            }
                            if (referenceAngle == null) {
                                // Set initial reference angle
                               referenceAngle = Float.valueOf(pitch);

                                wringStartTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onStart();
                                }
                            } else {

                                // Calculate progress based on tilt from reference
                                Integer customThresh2 = customThreshold;
                                if (customThresh2 != null) {
                                    accThreshold = customThresh2;
                                } else if (sensitivity > 0 && sensitivity <= 10) {
                                    accThreshold = thresholdTable[sensitivity];
                                } else {
                                    accThreshold = 25f; // default
                                }
//                                记录三轴最大值
                                if (Math.abs(peakX) < Math.abs(rotationRateX)) {
                                    // The peaks are updated before the 5-degree check below, so
                                    // they also record rates from small tilts.
                                    peakX = rotationRateX;
                                }
                                if (Math.abs(peakY) < Math.abs(rotationRateY)) {
                                    peakY = rotationRateY;
                                }
                                if (Math.abs(peakZ) < Math.abs(rotationRateZ)) {
                                    peakZ = rotationRateZ;
                                }

                                float diff = (float) Math.abs(referenceAngle - pitch);
                                float newProgress = 1f;
                                float currentDiff = (float) Math.abs(referenceAngle - pitch);
                                // Tilts smaller than 5 degrees return early and never update
                                // progress, so progress begins at around 5 divided by the
                                // threshold.
                                if(currentDiff < 5f) return; //最小倾斜角度5度
                                float targetAmplitude = accThreshold;
                                if (!(diff > targetAmplitude)) {
                                    newProgress = diff / targetAmplitude;
                                }
                                if ((int) (progress * 100) != (int) (newProgress * 100)) {
                                    progress = newProgress;
                                    if (listener != null)
                                        listener.onProgress(progress);
                                }
                                // The result map is built before the cooldown and reset steps, and
                                // it reports peaks multiplied by scale, as SWING does.
                                if (newProgress > 0.98f) {
                                    Map<String, Number> dataMap = new HashMap<>();

                                    dataMap.put("x_max_acc", peakX  * scale);
                                    dataMap.put("y_max_acc", peakY * scale);
                                    dataMap.put("z_max_acc", peakZ * scale);
                                    lastEventTime = System.currentTimeMillis(); // Update last event time
                                    if (listener != null) {
                                        listener.onResult(dataMap);
                                    }


                                    // Reset referenceAngle to re-enter waiting state
                                    referenceAngle = null;
                                    peakX = 0;
                                    peakY = 0;
                                    peakZ = 0;
                                    progress = 0;
                                }
                           }
                        }
                            break;
                        case WRING:
                            // Unlike SWING and SLOPE, the whole WRING body runs only once the
                            // cooldown has passed, and the cooldown is checked on every sensor
                            // event.
                            long currentTime = System.currentTimeMillis();
                            long timeDiff = currentTime - lastEventTime;
                            if (timeDiff >= minIntervalMs) {
                                Logger2.logDebug("wring rotationRateY" + rotationRateY + " rotationRateX " + rotationRateX + " rotationRateZ " + rotationRateZ);
                                // While no wring is active, a Y rotation rate below 1 clears all
                                // wring state. So a wring can only start when the Y rate reaches
                                // at least 1.
                                if (Math.abs(rotationRateY) < 1f && !wringing) {
                                    Logger2.logDebug("wring reset");
                                    wringStartTime = 0;
                                    turnX = 0;
                                    turnZ = 0;
                                    turnY = 0;
                                  return;
                                }
                                // 选择旋转速率阈值
                                Integer customThresh3 = customThreshold;
                                if (customThresh3 != null) {
                                    // The threshold here is a gyroscope rate: a custom value
                                    // first, then accThresholdTable, then 4.0.
                                    accThreshold = customThresh3;
                                } else if (sensitivity > 0 && sensitivity <= 10) {
                                    accThreshold = accThresholdTable[sensitivity];
                                } else {
                                    accThreshold = 4.0f; // default
                                }
                                // Recomputed on every event that passes the reset gate above. If
                                // the rate falls to 0.1 or lower, the next slow event resets the
                                // wring.
                                wringing = Math.abs(rotationRateY) > 0.1;
                                // The start event records the time, sends onStart and returns, so
                                // no angles are tracked on it.
                                if (wringStartTime == 0 && wringing) {
                                    wringStartTime = System.currentTimeMillis();
                                    Logger2.logDebug("wring start");
                                    if (listener != null){
                                        listener.onStart();
                                }
                                    return;
                                }
                                // The first 200 ms after the start are skipped, so the angles
                                // recorded in the turn values are measured after the wring has
                                // begun.
                                if(System.currentTimeMillis() - wringStartTime < 200) return;
                                //记录最大角度
                                if (Math.abs(turnX) < Math.abs(pitch)) {
                                    // Keeps the signed angle with the largest magnitude so far;
                                    // pitch goes to turnX, azimuth to turnZ and roll to turnY.
                                    turnX = pitch;  // pitch = angles[1]，俯仰角
                                }
                                if (Math.abs(turnZ) < Math.abs(azimuth)) {
                                    turnZ = azimuth;  // azimuth = angles[0]，方位角
                                }
                                if (Math.abs(turnY)  < Math.abs(roll)) {
                                    turnY = roll;
                                }
                                // The wring ends when a rotation rate on any axis goes above the
                                // threshold. For example, with sensitivity 2 the threshold is 8.0,
                                // so a spin of 8.5 on X ends it.
                                if (wringStartTime>0 &&
                                        (Math.abs(rotationRateX) > accThreshold ||
                                        Math.abs(rotationRateY) > accThreshold ||
                                        Math.abs(rotationRateZ) > accThreshold)) {
                                    lastEventTime = System.currentTimeMillis(); // Update last event time
                                    Logger2.logDebug("wring end");
                                    if (listener != null) {
                                        Map<String, Number> dataMap = new HashMap<>();
                                        // The angles are cut to whole degrees, and turn_time is
                                        // the number of milliseconds since the wring started.
                                        dataMap.put("turn_x", (int) turnX);
                                        dataMap.put("turn_y", (int) turnY);
                                        dataMap.put("turn_z", (int) turnZ);
                                        dataMap.put("turn_time", System.currentTimeMillis() - wringStartTime);
                                        listener.onResult(dataMap);

                                    }
                                    // Clears every wring field, so the next wring must pass the
                                    // Y-rate gate of 1 again once the cooldown has passed.
                                    wringStartTime = 0;
                                    turnX = 0;
                                    turnZ = 0;
                                    turnY = 0;
                                    wringing = false;

                                }

                            }
                    break;
                        }

            }

        }
        /**
         * Receives the gyroscope's three axis rates from onSensorChanged. A shake starts when
         * their combined magnitude rises above the threshold and ends when it falls back below it.
         */
        public final void detectShake(float[] values) {
            float accX = values[0];
            float accY = values[1];
            float accZ = values[2];
            // Euclidean magnitude: for example, rates of (3, 4, 0) give 5, which starts a shake at
            // sensitivity 5 (threshold 4.0) but not at the default sensitivity 2 (threshold 8.0).
            float amplitude = (float) Math.sqrt(Math.pow(accX, 2) + Math.pow(accY, 2) + Math.pow(accZ, 2));

            long currentTime = System.currentTimeMillis();
            // Both the start and the end of a shake wait for the cooldown after the previous
            // result, so the state cannot change within 2 seconds of it.
            boolean canTrigger = (currentTime - lastTriggerTime) >= minIntervalMs;

            // 记录三轴最大值（取绝对值最大的原始值）
            if (Math.abs(peakX) < Math.abs(accX)) peakX = accX;
            // Peaks are tracked on every call, even before a shake starts, and are cleared only
            // after a result. A reported peak can therefore include readings taken before onStart.
            if (Math.abs(peakY) < Math.abs(accY)) peakY = accY;
            if (Math.abs(peakZ) < Math.abs(accZ)) peakZ = accZ;
            // 灵敏度等级控制
            if (customThreshold != null) {
                accThreshold = customThreshold;
            } else if (sensitivity > 0 && sensitivity <= 10) {
                accThreshold = accThresholdTable[sensitivity];
            } else {
                accThreshold = 4.0f; // default
            }
            // 检测晃动开始
            if (amplitude > accThreshold && !active && canTrigger) {
                // A magnitude exactly equal to the threshold neither starts nor ends a shake.
                active = true;
                if (listener != null) {
                    listener.onStart();

                }
                // 检测晃动结束
            } else if (amplitude < accThreshold && active && canTrigger) {


                // The cooldown runs from when the shake ends, and the peaks are copied into the
                // map before they are cleared.
                active = false;
                lastTriggerTime = currentTime;
                Map<String, Number> dataMap = new HashMap<>();
                dataMap.put("x_max_acc", (peakX * scale));
                dataMap.put("y_max_acc", (peakY * scale));
                dataMap.put("z_max_acc", (peakZ * scale));

                peakX = 0; peakY = 0; peakZ = 0; // 回调后清零
                if (listener != null) {
                    listener.onResult(dataMap);
                }
            }
        }

        /**
         * Changes in sensor accuracy are ignored; every reading is used whatever its accuracy.
         */
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }


    }


}
