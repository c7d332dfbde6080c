package com.zk.adengine.lk_interfaces;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * What the app hears from an ad scene.
 */
public interface AdEventCallback {
    void onLoaded();

    void onStart();

    void onAction(String name, int action, String params);

    void onElementShow(String viewId, int type, int param1, int param2, Map map);

    void onElementEvent(String viewId, int type, int param1, int param2, Map map);

    void onElementClick(String viewId, int type, int param1, int param2, Map map);

    void onViewCreated(View adView, Map map);

    void onEvent(String type, int param1, int param2, Map params);

    void onMessage(String text);

    void onFling(MotionEvent event, MotionEvent event2, float xValue, float yValue);

    void onTouchDown(MotionEvent event, int x, int y);

    void onTouchUp(MotionEvent event, int x, int y);
}
