package com.calverex.smart.health.utils;

import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * Data points of jump ropes (category "ts"): each reported value is kept as a record of
 * the device, which the rope APIs read.
 */
public class RopeDpManager {

    private static final String CATEGORY = "ts";

    public static void saveDp(String category, String devId, String dpId, String dpCode, String value) {
        if (!CATEGORY.equals(category)) return;
        HealthDataBase.getInstance().getRopeDao().saveDp(devId, dpId, dpCode, value);
    }

    /** Takes the device's current data points from the SDK. */
    public static void getDp(String devId) {
        DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) return;
        for (Map.Entry<String, Object> entry : deviceBean.getDps().entrySet()) {
            saveDp(CATEGORY, devId, entry.getKey(), Utils.getDpToDpCode(devId, entry.getKey()), String.valueOf(entry.getValue()));
        }
    }
}
