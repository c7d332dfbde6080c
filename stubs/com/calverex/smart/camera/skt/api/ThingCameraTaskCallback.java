// Stand-in for the camera SDK's task framework (com.calverex.smart.camera.skt.api): the end of a camera task (code 0 = success)
package com.calverex.smart.camera.skt.api;

public interface ThingCameraTaskCallback {
    void onFinish(int code, Object data);
}
