// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): online state of the camera
package com.calverex.smart.ipc.panel.api.playback.bean;

public enum CameraDevOnlineStatus {
    ONLINE, OFFLINE, SLEEP, BUS
}
