// Stand-in for the smart-home cloud SDK's Bluetooth service (com.calverex): a registered listener is told the device
// list of the current family (the home the app's AbsBizBundleFamilyService names) right away
package com.calverex.smart.bluet.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlueCommonService extends MicroService {
    private final List<ThingCombineDeviceUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public void registerCombineDeviceListener(ThingCombineDeviceUpdateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
        AbsBizBundleFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        long homeId = family == null ? 0L : family.getCurrentHomeId();
        HomeBean home = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        List<DeviceBean> devices = home == null ? new ArrayList<>() : new ArrayList<>(home.getDeviceList());
        listener.onFamilyDeviceListUpdate(homeId, devices);
    }
}
