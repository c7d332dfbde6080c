// Stand-in for the camera SDK (com.calverex.smart.camera.devicecontrol): one data point of a camera, by id and code;
// its value is read from the device's data points (by id, else by code)
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public abstract class BaseDpOperator {
    protected final CameraDeviceBean mDpDevice;

    public BaseDpOperator(CameraDeviceBean dpDevice) {
        mDpDevice = dpDevice;
    }

    public abstract String getDpCode();

    public abstract String getDpId();

    public abstract CameraNotifyModel.ACTION getNotifyAction();

    public boolean isSupport() {
        return mDpDevice != null && mDpDevice.getDps() != null
                && (mDpDevice.getDps().containsKey(getDpId()) || mDpDevice.getDps().containsKey(getDpCode()));
    }

    public Object getCurrentValue() {
        if (!isSupport()) return null;
        Object value = mDpDevice.getDps().get(getDpId());
        return value != null ? value : mDpDevice.getDps().get(getDpCode());
    }
}
