// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a pairing that can list Wi-Fi and resume
package com.calverex.smart.activator.core.kit.active.resumeactive;

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;

import java.util.List;

public interface IDeviceActiveResumeExt {
    void requestWifiList(WifiInfoRequestBean requestBean, IResultResponse<List<ThingActiveWifiInfoBean>> callback);

    void resumeActive(ThingResumeActiveBuilder builder);
}
