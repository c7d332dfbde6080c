/*
 * Bridges an AdSdk engine to Android services and to one host AdEventCallback. The wrapper is the
 * engine's AdSdkCallback, so engine events arrive here and most are passed on to the callback
 * field when it is set. Image, sound, vibration, sensor and activity requests are served with the
 * context, a lazily built SoundPool, an AdBitmapManager and a SensorHelper. The constructor wires
 * the engine, bitmap manager and screen size, createView loads the single view, resume and pause
 * toggle the active flag that sensors follow, and release tears everything down. Most platform
 * calls swallow their exceptions, so failures show up as silent no-ops.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zk.adengine.bitmap.AdBitmapManager;
import com.zk.adengine.bitmap.AdBitmapRenderer;
import com.zk.adengine.lk_interfaces.AdEventCallback;
import com.zk.adengine.lk_interfaces.AdImage;
import com.zk.adengine.lk_interfaces.AdSdkCallback;
import com.zk.adengine.lk_sdk.AdSdk;
import com.zk.adengine.lk_sensor.SensorHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 对lk_sdk的进一步封装
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AdSdkWrapper implements AdSdkCallback {

    public AdSdk sdk;
    /**
     * Stream id returned by the last SoundPool.play; 0 means no stream is tracked, so playSound
     * only stops a previous stream when this is non-zero.
     */
    public int streamId;
    /**
     * Maps a sound path to the sample id returned by SoundPool.load; loadSound fills it lazily and
     * release drops it.
     */
    public HashMap<String, Integer> soundIds;
    public SoundPool soundPool;
    public SensorHelper sensor;
    // screenWidth 为较短边, screenHeight 为较长边
    public int screenWidth, screenHeight;
    /**
     * Host listener; createView replaces it, and every forwarding method below checks it for null
     * first.
     */
    public AdEventCallback callback;
    public AdBitmapManager bitmapManager;
    public Context context;
    /**
     * True between resume and pause; resumeSensor only starts sensors while it is set, and
     * registerSensor passes it on to the sensor helper.
     */
    public boolean active;
    public boolean muted = false;

    public View view;

    /**
     * Loads the view only once per wrapper; later calls return the cached view but still swap in
     * the new callback, so events go to the latest caller. Being synchronized, two threads cannot
     * both see view as null and load it twice.
     */
    public synchronized View createView(String path, AdEventCallback callback) {
        this.callback = callback;
        if (view == null) view = sdk.loadView(path, callback);
        return view;
    }

    public AdSdk getSdk() {
        return sdk;
    }

    @Override
    public void onConfig(String name, String[] names, String type, String[] types, String key, String value,
                         String[] keys, String[] values) {
    }

    @Override
    public void onFling(MotionEvent event, MotionEvent event2, float xValue, float yValue) {
        if (callback != null) {
            callback.onFling(event, event2, xValue, yValue);
        }
    }

    @Override
    public AdImage loadImage(String path, float scale, int type) {
        // Returns null once release has cleared the bitmap manager.
        if (bitmapManager != null) {
            return bitmapManager.loadImage(path, scale, type);
        }
        return null;
    }

    @Override
    public void onTouchDown(MotionEvent event, int x, int y) {
        if (callback != null) {
            callback.onTouchDown(event, x, y);
        }
    }

    @Override
    public void onTouchUp(MotionEvent event, int x, int y) {
        if (callback != null) {
            callback.onTouchUp(event, x, y);
        }
    }

    @Override
    public void onElementClick(String viewId, int type, int param1, int param2, Map map) {
        if (callback != null) {
            callback.onElementClick(viewId, type, param1, param2, map);
        }
    }

    @Override
    public void onViewCreated(View adView, Map map) {
        if (callback != null) {
            callback.onViewCreated(adView, map);
        }
    }

    @Override
    public void onElementShow(String viewId, int type, int param1, int param2, Map map) {
        if (callback != null) {
            callback.onElementShow(viewId, type, param1, param2, map);
        }
    }

    @Override
    public void onElementEvent(String viewId, int type, int param1, int param2, Map map) {
        if (callback != null) {
            callback.onElementEvent(viewId, type, param1, param2, map);
        }
    }

    @Override
    public void onTouchMove(MotionEvent event, int x, int y) {
    }

    /**
     * Any failure to launch the intent, such as no matching activity, is swallowed.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    /**
     * Does nothing while muted. When overlap is false, the previously tracked stream is stopped
     * first so only one non-overlapping sound plays at a time. Left and right volume are equal,
     * priority is 0 and rate is 1.0.
     */
    @Override
    public void playSound(String path, float volume, boolean loop, boolean overlap) {
        try {
            if (!muted) {
                if (!overlap) {
                    if (streamId != 0) {
                        soundPool.stop(streamId);
                        streamId = 0;
                    }
                }
                // SoundPool treats -1 as repeat until stopped and 0 as play once, so loop=true
                // gives -1 and loop=false gives 0.
                int loopCount = loop ? -1 : 0;
                Integer soundId = soundIds != null ? soundIds.get(path) : null;
                // An unknown path is loaded on demand and then looked up again in the map that
                // loadSound may just have created.
                if (soundId == null) {
                    loadSound(path);
                    soundId = soundIds.get(path);
                }
                streamId = soundPool.play(soundId, volume, volume, 0, loopCount, 1.0F);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public AdImage createImage(int width, int height, Bitmap.Config config) {
        if (bitmapManager != null) {
            return bitmapManager.createImage(width, height, config);
        }
        return null;
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Fetches the system vibrator on every call; exceptions, such as a SecurityException without
     * the vibrate permission, are printed rather than thrown.
     */
    @Override
    public void vibrate(final long value) {
        try {
            Vibrator vibrator = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the map and the SoundPool on first use; the pool plays at most 10 streams at once on
     * the music stream. Loading the same path again stores the new sample id over the old one.
     */
    @Override
    public void loadSound(String path) {
        try {
            if (soundIds == null) {
                soundIds = new HashMap<>();
            }
            if (soundPool == null) {
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            soundIds.put(path, soundPool.load(path, 1));
        } catch (Throwable e) {
        }
    }

    @Override
    public void onEvent(String type, int param1, int param2, Map params) {
        if (callback != null) {
            callback.onEvent(type, param1, param2, params);
        }
    }

    /**
     * Actions with no name are dropped, and exceptions thrown by the host callback are swallowed
     * so they never reach the engine.
     */
    @Override
    public void onAction(String name, int action, String params) {
        if (name != null) {
            try {
                if (callback != null) {
                    callback.onAction(name, action, params);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The SensorHelper is built on first use with the context and engine, then reused for every
     * later sensor type.
     */
    @Override
    public void registerSensor(String type, String[] params) {
        try {
            if (sensor == null) {
                sensor = new SensorHelper(context, sdk);
            }
            sensor.register(type, params, active);
        } catch (Throwable e) {
        }
    }

    /**
     * Schedules a delayed refresh with refreshDelayed(300), unlike the immediate refresh below.
     * The field is read once into a local, so the null check and the call use the same reference.
     */
    @Override
    public void requestRefresh() {
        AdBitmapManager manager = bitmapManager;
        if (manager == null) {
            return;
        }
        manager.refreshDelayed(300);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void refresh() {
        // The bitmap manager is used through its AdBitmapRenderer type, with the same single read
        // of the field.
        AdBitmapRenderer renderer = bitmapManager;
        if (renderer == null) {
            return;
        }
        renderer.refresh();
    }

    /**
     * Starts from DisplayMetrics, which can leave out system decorations, then tries
     * Display.getRealSize through reflection for the full physical size; if that fails, the
     * metrics values remain. The larger side always becomes screenHeight, so a 2340x1080 landscape
     * reading gives screenWidth 1080 and screenHeight 2340.
     */
    public final void updateScreenSize() {
        if (context == null) return;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        try {
            Point point = new Point();
            Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
            width = point.x;
            height = point.y;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (width > height) {
            screenWidth = height;
            screenHeight = width;
        } else {
            screenWidth = width;
            screenHeight = height;
        }
    }

    /**
     * The engine is created with this wrapper as its callback and is given the zip id. A zero in
     * either passed dimension makes both come from updateScreenSize, so (0, 1920) is replaced by
     * the measured short and long sides. The bitmap manager gets orientation 0 and this wrapper as
     * its callback, which routes its requests back here.
     */
    public AdSdkWrapper(Context context, int zipId, int screenWidthPixel, int screenHeightPixel) {
        this.context = context;
        sdk = new AdSdk(context, this);
        sdk.setZipId(zipId);
        bitmapManager = new AdBitmapManager();
        if (screenWidthPixel == 0 || screenHeightPixel == 0) {
            updateScreenSize();
            screenWidthPixel = screenWidth;
            screenHeightPixel = screenHeight;
        }
        bitmapManager.setScreenSize(screenWidthPixel, screenHeightPixel);
        bitmapManager.setOrientation(0);
        bitmapManager.setCallback(this);
    }

    /**
     * Releases the engine first, then the bitmap manager and sound pool, nulling them so image
     * calls return null afterwards. Sensors are stopped before they are released, and the cached
     * view is cleared.
     */
    public void release() {
        try {
            sdk.release();
            if (bitmapManager != null) {
                bitmapManager.release();
                bitmapManager = null;
            }
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            if (soundIds != null) {
                soundIds.clear();
                soundIds = null;
            }
            stopSensor();
            if (sensor != null) {
                sensor.release();
            }
            view = null;
        } catch (Throwable e) {
        }
    }

    /**
     * Sets active before resuming sensors, because resumeSensor only starts them while active is
     * true.
     */
    public void resume() {
        try {
            active = true;
            sdk.resume();
            resumeSensor();
        } catch (Throwable e) {
        }
    }

    /**
     * autoPause pauses every playing stream in the pool; sensors are stopped whatever their state.
     */
    public void pause() {
        try {
            active = false;
            sdk.pause();
            if (soundPool != null)
                soundPool.autoPause();
            stopSensor();
        } catch (Throwable e) {
        }

    }


    public final void stopSensor() {
        if (sensor != null) {
            sensor.stop();
        }
    }

    public final void resumeSensor() {
        if (active) {
            if (sensor != null) {
                sensor.start();
            }
        }
    }

    /**
     * Passes the state to the engine twice: through setMute and as the engine variable
     * mute_external ("1" or "0"). Muting also pauses playing streams, while unmuting only lets
     * later playSound calls through.
     */
    public void setMuted(boolean value) {
        try {
            if (sdk != null) {
                muted = value;
                sdk.setMute(muted);
                sdk.setVariable("mute_external", muted ? "1" : "0");
            }
            if (value) {
                if (soundPool != null) {
                    soundPool.autoPause();
                }
            }
        } catch (Throwable e) {
        }
    }

}
