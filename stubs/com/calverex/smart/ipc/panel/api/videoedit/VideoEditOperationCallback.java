// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.videoedit): result of a video-edit step
package com.calverex.smart.ipc.panel.api.videoedit;

public interface VideoEditOperationCallback {
    void onSuccess(Object data);

    void onFailure(String errorCode, String errorMsg, Object data);
}
