// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, what a pairing reports
package com.calverex.smart.activator.core.kit.listener;

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDeviceActiveListener {
    void onFind(String id);

    void onBind(String devId);

    void onActiveSuccess(DeviceBean deviceBean);

    void onActiveError(ThingDeviceActiveErrorBean errorBean);

    void onActiveLimited(ThingDeviceActiveLimitBean limitBean);
}
