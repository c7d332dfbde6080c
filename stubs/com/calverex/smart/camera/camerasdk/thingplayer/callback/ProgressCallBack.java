// Stand-in for the camera SDK (com.calverex.smart.camera.camerasdk): progress of a camera transfer
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface ProgressCallBack {
    void onProgress(int sessionId, int requestId, int progress, Object camera);
}
