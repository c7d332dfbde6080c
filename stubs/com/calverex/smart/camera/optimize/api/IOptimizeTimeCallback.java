// Stand-in for the camera SDK's start-up optimizer (com.calverex.smart.camera.optimize.api): moments an optimizer is told about
package com.calverex.smart.camera.optimize.api;

public interface IOptimizeTimeCallback {
    void onOpenPanel(String devId);

    void onClosePanel(String devId, boolean isFinished);

    void onBackground();

    void onForeground();

    void onHomeDevicesReady();

    void onLogout();

    void onDeviceRemoved(String devId);
}
