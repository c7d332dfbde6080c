// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): the device-list service; its config comes from the host
package com.calverex.smart.device.list.api.service;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;

public abstract class AbsDeviceListService extends MicroService {
    public abstract DeviceListConfig getDeviceListConfig();

    /** What the host lets the list do from outside (refresh); null when it gives nothing. */
    public ExternalDeviceListConfig getExternalDeviceListConfig() {
        return null;
    }

    public interface ExternalDeviceListConfig {
        RefreshAction getRefreshAction();
    }

    public interface RefreshAction {
        void startRefresh(boolean showLoading, boolean onlyCache);
    }
}
