// Stand-in for the smart-home cloud SDK (com.calverex): what a mesh pairing needs
package com.calverex.smart.android.blemesh.builder;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.List;

public class ThingBlueMeshActivatorBuilder {
    public String wifiSsid, wifiPassword, version;
    public List<SearchDeviceBean> searchDeviceBeans;
    public BlueMeshBean blueMeshBean;
    public long homeId;
    public int timeOut = 100;
    public IThingBlueMeshActivatorListener listener;

    public ThingBlueMeshActivatorBuilder setWifiSsid(String ssid) { this.wifiSsid = ssid; return this; }
    public ThingBlueMeshActivatorBuilder setWifiPassword(String password) { this.wifiPassword = password; return this; }
    public ThingBlueMeshActivatorBuilder setVersion(String version) { this.version = version; return this; }
    public ThingBlueMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> beans) { this.searchDeviceBeans = beans; return this; }
    public ThingBlueMeshActivatorBuilder setBlueMeshBean(BlueMeshBean bean) { this.blueMeshBean = bean; return this; }
    public ThingBlueMeshActivatorBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public ThingBlueMeshActivatorBuilder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
    public ThingBlueMeshActivatorBuilder setThingBlueMeshActivatorListener(IThingBlueMeshActivatorListener listener) { this.listener = listener; return this; }
}
