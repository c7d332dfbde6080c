// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, how a paused pairing goes on
package com.calverex.smart.activator.core.kit.active.resumeactive;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;

import java.util.List;

public class ThingResumeActiveBuilder {
    public int resumeType;
    public String uuid, ssid, pwd;
    public List<ThingActivatorScanDeviceBean> discoverDeviceList;
}
