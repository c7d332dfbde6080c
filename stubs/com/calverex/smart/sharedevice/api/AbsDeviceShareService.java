// Stand-in for the smart-home cloud SDK (com.calverex): device-share bundle service
package com.calverex.smart.sharedevice.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public abstract class AbsDeviceShareService extends MicroService {
    /** A device can be shared on when it is known and not itself a share received from someone. */
    public boolean isSupportDeviceShare(String devId) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && !Boolean.TRUE.equals(device.getIsShare());
    }
}
