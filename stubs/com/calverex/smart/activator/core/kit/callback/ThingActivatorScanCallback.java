// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, what a device scan reports
package com.calverex.smart.activator.core.kit.callback;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;

public interface ThingActivatorScanCallback {
    void deviceFound(ThingActivatorScanDeviceBean bean);

    void deviceUpdate(ThingActivatorScanDeviceBean bean);

    void deviceRepeat(ThingActivatorScanDeviceBean bean);

    void scanFailure(ThingActivatorScanFailureBean failureBean);

    void scanFinish();
}
