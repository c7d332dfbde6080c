// Stand-in for the camera SDK (com.calverex.smart.camera.base.utils): a camera's device from the in-memory cloud
package com.calverex.smart.camera.base.utils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DeviceInfoUtils {
    public interface GetDeviceBeanCallback {
        void success(DeviceBean deviceBean);

        void failed(String msg, String code);
    }

    public static DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public static void getDeviceBean(String devId, GetDeviceBeanCallback callback) {
        DeviceBean bean = getDeviceBean(devId);
        if (bean == null) callback.failed("device not found", "DEVICE_NOT_EXIST");
        else callback.success(bean);
    }
}
