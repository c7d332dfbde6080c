// Stand-in for the smart-home cloud SDK (com.calverex): camera panel UI settings
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsCameraUiService extends MicroService {
    public abstract void configCameraSettingCustomItem(List<ThingCameraSettingConfigBean> list);

    public abstract void setConnectOptimizeEnabled(String devId, boolean enabled);
}
