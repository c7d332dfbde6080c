// Stand-in for the smart-home cloud SDK (com.calverex): a running mesh pairing
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

public interface IThingBlueMeshActivator {
    void startActivator();

    void stopActivator();

    default void append(List<SearchDeviceBean> beans) {}
}
