// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): what the host gives the device list:
// the minor-data repositories, the relation (home) manager and the device core proxy
package com.calverex.smart.device.list.api.bean;

import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy;
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepositoryProvider;

public class DeviceListConfig {
    private final IMinorDataRepositoryProvider minorDataRepositoryProvider;
    private final IRelationManager relationManager;
    private final IDeviceCoreProxy deviceCoreProxy;

    public DeviceListConfig(IMinorDataRepositoryProvider minorDataRepositoryProvider, IRelationManager relationManager,
                            IDeviceCoreProxy deviceCoreProxy) {
        this.minorDataRepositoryProvider = minorDataRepositoryProvider;
        this.relationManager = relationManager;
        this.deviceCoreProxy = deviceCoreProxy;
    }

    public IMinorDataRepositoryProvider getMinorDataRepositoryProvider() { return minorDataRepositoryProvider; }
    public IRelationManager getRelationManager() { return relationManager; }
    public IDeviceCoreProxy getDeviceCoreProxy() { return deviceCoreProxy; }
}
