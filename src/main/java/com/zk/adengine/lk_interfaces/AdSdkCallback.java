package com.zk.adengine.lk_interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * The host of the ad engine: loads images and sounds, starts activities, vibrates, and hears the
 * scene's events.
 */
public interface AdSdkCallback {
    void onConfig(String name, String[] names, String type, String[] types, String key, String value, String[] keys, String[] values);

    void onFling(MotionEvent event, MotionEvent event2, float xValue, float yValue);

    AdImage loadImage(String path, float scale, int type);

    AdImage createImage(int width, int height, Bitmap.Config config);

    void onTouchDown(MotionEvent event, int x, int y);

    void onTouchMove(MotionEvent event, int x, int y);

    void onTouchUp(MotionEvent event, int x, int y);

    void onElementClick(String viewId, int type, int param1, int param2, Map map);

    void onViewCreated(View adView, Map map);

    void onElementShow(String viewId, int type, int param1, int param2, Map map);

    void onElementEvent(String viewId, int type, int param1, int param2, Map map);

    void startActivity(Intent intent);

    void playSound(String path, float volume, boolean loop, boolean overlap);

    void loadSound(String path);

    void onStart();

    void vibrate(long millis);

    void onEvent(String type, int param1, int param2, Map params);

    void onAction(String name, int action, String params);

    void registerSensor(String type, String[] params);

    void requestRefresh();

    void refresh();

    void onFinish();

    default void onVideoStart(String scene, int sceneType, int duration, Map params) {
        onEvent("video_start", sceneType, duration, params);
    }

    default void onVideoPause(String scene, int sceneType, int position, int duration, Map params) {
        onEvent("video_pause", position, duration, params);
    }

    default void onVideoProgress(String scene, int sceneType, int position, int duration, Map params) {
        onEvent("video_progress", position, duration, params);
    }

    default void onVideoComplete(String scene, int sceneType, int position, int duration, Map params) {
        onEvent("video_complete", position, duration, params);
    }
}
