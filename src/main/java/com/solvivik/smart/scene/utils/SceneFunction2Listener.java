/*
 * Callback that receives a latitude and a longitude as strings.
 */
package com.solvivik.smart.scene.utils;

public interface SceneFunction2Listener {
    void onResult(String lat, String lon);
}
