// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk.utils): an NVR/DVR channel is a camera with a parent device
package com.calverex.smart.camera.ipccamerasdk.utils;

import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;

public class CameraConstant {
    public static boolean isNvrDVRSubDevice(DeviceBean deviceBean) {
        return deviceBean != null && !TextUtils.isEmpty(deviceBean.getParentDevId());
    }
}
