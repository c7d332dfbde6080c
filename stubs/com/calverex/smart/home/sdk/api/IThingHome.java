// Stand-in for the smart-home cloud SDK (com.calverex): one home's handle as the bundles see it
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;

public interface IThingHome {
    HomeBean getHomeBean();

    void updateHome(String name, double lon, double lat, String geoName, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Also given the room names (null keeps the rooms) and whether they replace the home's rooms. */
    default void updateHome(String name, double lon, double lat, String geoName, java.util.List<String> rooms, boolean overWriteRoom,
                            com.calverex.smart.sdk.api.IResultCallback callback) {
        updateHome(name, lon, lat, geoName, callback);
    }

    void queryRoomList(IThingGetRoomListCallback callback);

    void registerHomeStatusListener(IThingHomeStatusListener listener);

    void unRegisterHomeStatusListener(IThingHomeStatusListener listener);
}
