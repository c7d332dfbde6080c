// Stand-in for the camera SDK (com.calverex.smart.camera.devicecontrol): the device whose data points an operator reads and writes
package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import java.util.Map;

public class CameraDeviceBean {
    private final String devId;
    private final Map<String, Object> dps;

    public CameraDeviceBean(String devId, Map<String, Object> dps) {
        this.devId = devId;
        this.dps = dps;
    }

    public String getDevId() {
        return devId;
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
