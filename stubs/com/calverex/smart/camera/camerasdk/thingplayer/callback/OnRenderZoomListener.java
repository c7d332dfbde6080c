// Stand-in for the camera SDK (com.calverex.smart.camera.camerasdk): zoom of the rendered video
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OnRenderZoomListener {
    void onZoomFree(float handledZoom, float lastZoom);
}
