// Stand-in for the smart-home cloud SDK (com.calverex): camera tools
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

public interface IThingIPCTool {
    /** Listener told when a device reports the end of a log upload. */
    default void registerUploadLogListener(CameraUploadLogListener listener) {
    }

    /** Whether the device answers the log upload command; the cameras of this stand-in do not. */
    default boolean hasRespondToUploadLogCmdAbility(String devId) {
        return false;
    }

    /** Asks the device to upload its logs since startTime; refused by a device without the ability. */
    default void deliverUploadLogCmd(String devId, long startTime, OperationDelegateCallBack callBack) {
        if (callBack == null) return;
        if (hasRespondToUploadLogCmdAbility(devId)) callBack.onSuccess(0, 0, devId);
        else callBack.onFailure(0, 0, -1);
    }
}
