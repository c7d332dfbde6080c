// Stand-in for the smart-home cloud SDK (com.calverex): basic facts of devices and groups, from the SDK's home data
package com.calverex.device.base.info.api;

import com.calverex.device.base.info.api.bean.RoomBean;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public class AbsDevBaseInfoService extends MicroService {
    /** The room of a group (isGroup, groupId) or of a device (devId); null when it is in none. */
    public RoomBean getRoomName(boolean isGroup, long groupId, String devId) {
        com.calverex.smart.home.sdk.bean.RoomBean room = isGroup
                ? ThingHomeSdk.getDataInstance().getGroupRoomBean(groupId)
                : ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        return room == null ? null : new RoomBean(room.getRoomId(), room.getName());
    }
}
