// Stand-in for the smart-home cloud SDK (com.calverex): one home's handle as the bundles see it
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;

public interface IThingHome {
    HomeBean getHomeBean();

    void queryRoomList(IThingGetRoomListCallback callback);

    void registerHomeStatusListener(IThingHomeStatusListener listener);

    void unRegisterHomeStatusListener(IThingHomeStatusListener listener);
}
