package com.zk.adengine.lk_sdk.interfaces;

import android.content.Intent;

/**
 * The host of an ad scene: carries out what the scene's commands ask of it.
 */
public interface ResourceHolder {
    void unlock();

    void sendCommand(String command, int sceneType, String extend);

    void startActivity(Intent intent);
}
