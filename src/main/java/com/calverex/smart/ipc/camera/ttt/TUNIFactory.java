package com.calverex.smart.ipc.camera.ttt;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.ipc.camera.ttt.api.ITTTCameraManager;
import com.calverex.smart.ipc.camera.ttt.cameramanager.TTTCameraManagerImpl;

/**
 * Creates the camera managers behind the mini-app camera plug-ins, one per plug-in instance.
 */
public class TUNIFactory {
    public static ITTTCameraManager createCameraManager(TUNIContext context) {
        return new TTTCameraManagerImpl(context);
    }
}
