// Stand-in for the camera base library (com.calverex.smart.camera.base.utils): the lenses (sub-devices) of a binocular
// camera, fetched from the in-memory device list: the devices of the current home whose parent is the camera
package com.calverex.smart.camera.base.utils;

import android.content.Context;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BinocularUtils {
    public interface SubDevListCallback {
        void onResult();
    }

    private static final List<DeviceBean> subDevList = new ArrayList<>();

    public static void clearSubDevList() {
        subDevList.clear();
    }

    public static List<DeviceBean> getSubDevList() {
        return subDevList;
    }

    /** Fills the list with the camera's sub-devices, then calls back. */
    public static void getSubDevList(Context context, String devId, SubDevListCallback callback) {
        subDevList.clear();
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(FamilyManagerUtils.getCurrentHomeId())) {
            if (devId != null && devId.equals(device.getParentDevId())) {
                subDevList.add(device);
            }
        }
        if (callback != null) callback.onResult();
    }
}
