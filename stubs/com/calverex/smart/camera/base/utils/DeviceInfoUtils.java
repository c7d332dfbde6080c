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

    /** The device, or null when it is not found. */
    public static void getDeviceBean(String devId, kotlin.jvm.functions.Function1<DeviceBean, kotlin.Unit> callback) {
        callback.invoke(getDeviceBean(devId));
    }

    /** The device's name; "" when it is not found. */
    public static String getDeviceName(String devId) {
        DeviceBean bean = getDeviceBean(devId);
        return bean == null || bean.getName() == null ? "" : bean.getName();
    }

    public static void getDeviceBean(String devId, GetDeviceBeanCallback callback) {
        DeviceBean bean = getDeviceBean(devId);
        if (bean == null) callback.failed("device not found", "DEVICE_NOT_EXIST");
        else callback.success(bean);
    }

    /** Whether the camera is a channel of an NVR (it has a parent device). */
    public static boolean isNvrSubDevice(String devId) {
        DeviceBean d = getDeviceBean(devId);
        return d != null && d.getParentDevId() != null && !d.getParentDevId().isEmpty();
    }
}
