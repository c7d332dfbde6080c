// Stand-in for the smart-home cloud SDK (com.calverex): device records shared with the bundles
package com.calverex.smart.commonbiz.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

public abstract class AbsDeviceService extends MicroService {
    public abstract void update(DeviceBean deviceBean);

    public abstract DeviceBean getDevice(String devId);

    /** The dp parsers of a known device; null for an unknown one. */
    public com.calverex.smart.dp.parser.api.IDeviceDpParser getParser(String devId) {
        DeviceBean device = getDevice(devId);
        return device == null ? null : () -> devId;
    }
}
