package com.calverex.smart.ipc.camera.panel.ui.playback.utils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;

/**
 * The rotation a snapshot or recording is saved with: the page's rotation (degrees, from the
 * intent), else the camera's own "basic_rotate" data point, as the camera SDK's rotate mode
 * (0 none, 1 90, 2 180, 3 270 degrees).
 */
public class RotateUtil {
    public static int getRotate(int rotateZ, String devId) {
        int degrees = rotateZ;
        if (degrees == 0) {
            IThingIPCPTZ ptz = ThingIPCSdk.getPTZInstance(devId);
            if (ptz != null && ptz.querySupportByDPCode("basic_rotate")) {
                Integer value = ptz.getCurrentValue("basic_rotate", Integer.class);
                degrees = value == null ? 0 : value;
            }
        }
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                return 1;
            case 180:
                return 2;
            case 270:
                return 3;
            default:
                return 0;
        }
    }
}
