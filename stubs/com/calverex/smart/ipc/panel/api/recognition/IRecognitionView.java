// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.recognition): the page a bird identification reports to
package com.calverex.smart.ipc.panel.api.recognition;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface IRecognitionView {
    Context getRecognitionContext();

    void onRecognitionStart();

    void onRecognitionEnd(int errorCode, JSONObject obj);

    void onServiceExpire();

    default void showLoading() {
    }

    default void showLoading(int resId) {
    }

    default void hideLoading() {
    }

    default void showToast(String msg) {
    }

    default void showToast(int resId) {
    }

    default void finishActivity() {
    }
}
