// Stand-in for the camera SDK (com.calverex.smart.camera.utils.event): what a camera event is about (action and sub-action)
package com.calverex.smart.camera.utils.event.model;

public class CameraNotifyModel {
    public enum ACTION {
        SESSION, CLOUD_VIDEO, DP_UPDATE
    }

    public enum SUB_ACTION {
        START, VIDEO_INFO
    }
}
