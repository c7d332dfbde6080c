// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.videoedit): progress 0..1 of a video edit
package com.calverex.smart.ipc.panel.api.videoedit;

public interface VideoEditProgressCallback {
    void onProgress(float progress);
}
