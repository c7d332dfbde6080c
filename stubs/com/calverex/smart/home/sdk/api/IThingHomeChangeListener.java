// Stand-in for the smart-home cloud SDK (com.calverex): home list changes
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingHomeChangeListener {
    void onHomeAdded(long homeId);

    void onHomeInvite(long homeId, String homeName);

    void onHomeRemoved(long homeId);

    void onHomeInfoChanged(long homeId);

    void onSharedDeviceList(List<DeviceBean> sharedDeviceList);

    void onSharedGroupList(List<GroupBean> sharedGroupList);

    void onServerConnectSuccess();
}
