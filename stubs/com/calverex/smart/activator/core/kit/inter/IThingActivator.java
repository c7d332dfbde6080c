// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, the pairing entry a bundle provides
package com.calverex.smart.activator.core.kit.inter;

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IThingActivator {
    IThingActiveManager newThingActiveManager();

    void removeSubDevice(ThingActivatorScanDeviceBean bean);

    void changeZigBeeSubToOldModel(List<ThingActivatorScanDeviceBean> scanDeviceList, IResultCallback callback);

    void resetDeviceList(List<String> tokens, List<String> devIdList);

    void canelLightningDeviceStatus(List<ThingActivatorScanDeviceBean> devList);
}
