// Stand-in for the smart-home cloud SDK (com.calverex): what a SIG mesh pairing needs
package com.calverex.smart.android.blemesh.builder;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.List;

public class ThingSigMeshActivatorBuilder {
    public List<SearchDeviceBean> searchDeviceBeans;
    public SigMeshBean sigMeshBean;
    public int timeOut = 100;
    public IThingBlueMeshActivatorListener listener;

    public ThingSigMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> beans) { this.searchDeviceBeans = beans; return this; }
    public ThingSigMeshActivatorBuilder setSigMeshBean(SigMeshBean bean) { this.sigMeshBean = bean; return this; }
    public ThingSigMeshActivatorBuilder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
    public ThingSigMeshActivatorBuilder setThingBlueMeshActivatorListener(IThingBlueMeshActivatorListener listener) { this.listener = listener; return this; }
}
