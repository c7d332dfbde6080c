// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk): a cloud or message video player
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

public interface IThingCloudVideo {
    void generateCloudCameraView(IRegistorIOTCListener view);
}
