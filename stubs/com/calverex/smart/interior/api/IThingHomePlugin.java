// Stand-in for the smart-home cloud SDK (com.calverex): home plugin
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IThingHomePlugin {
    HomeInstance newHomeInstance(long homeId);

    DataInstance getDataInstance();

    interface HomeInstance {
        HomeBean getHomeBean();

        List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices);

        List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groups);
    }

    interface DataInstance {
        RoomBean getRoomBean(long roomId);
    }
}
