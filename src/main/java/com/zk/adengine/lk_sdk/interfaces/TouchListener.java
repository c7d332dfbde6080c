package com.zk.adengine.lk_sdk.interfaces;

/**
 * A scene element that takes touches; coordinates are in the scene view's pixels.
 */
public interface TouchListener {
    boolean hitTest(float x, float y);

    void onTouchDown(float x, float y);

    void onTouchMove(float x, float y);

    void onTouchUp(float x, float y);

    void onTouchCancel(float x, float y);
}
