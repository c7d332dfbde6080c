// Stand-in for the smart-home camera SDK (com.calverex): result of a camera operation, with the camera it ran on
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String data, Object camera);

    void onFailure(int sessionId, int requestId, int errCode, Object camera);
}
