// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk.utils): an NVR/DVR channel is a camera with a parent device
package com.calverex.smart.camera.ipccamerasdk.utils;

import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;

public class CameraConstant {
    /** A camera that hangs under a parent device (NVR/DVR channel or hub sub-device). */
    public static boolean isSubDevice(DeviceBean deviceBean) {
        return deviceBean != null && !TextUtils.isEmpty(deviceBean.getParentDevId());
    }

    public static boolean isNvrDVRSubDevice(DeviceBean deviceBean) {
        return deviceBean != null && !TextUtils.isEmpty(deviceBean.getParentDevId());
    }

    /** The P2P stack of a camera (1 TUTK, 2 the SDK's own, 4 newer); every camera here uses the SDK's own. */
    public static int getSdkProvider(DeviceBean deviceBean) {
        return 2;
    }
}
