// Stand-in for the camera SDK (com.calverex.smart.camera.base.cover): answer with the path of a camera's latest cover picture
package com.calverex.smart.camera.base.cover;

public interface CoverCallback {
    void onCover(String devId, String path);
}
