// Stand-in for the smart-home cloud SDK (com.calverex): camera messages
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCMsg {
    /** The player of message videos (cloud-stored, encrypted). */
    default com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo createVideoMessagePlayer() {
        return new com.calverex.smart.camera.ipccamerasdk.msgvideo.ThingCloudVideo();
    }

    /** The camera's alarm messages. */
    default IThingCameraMessage createCameraMessage() {
        return new ThingCameraMessage();
    }
}
