// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, runs pairings
package com.calverex.smart.activator.core.kit.active.inter;

import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder;
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;

import java.util.List;

public interface IThingActiveManager {
    void startActive(ThingDeviceActiveBuilder builder);

    void stopActive();

    void stop(String uuid);

    void requestWifiList(WifiInfoRequestBean requestBean, IResultResponse<List<ThingActiveWifiInfoBean>> callback);

    void resumeActive(ThingResumeActiveBuilder builder);
}
