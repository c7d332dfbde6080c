// Stand-in for the smart-home cloud SDK (com.calverex): room changes of a home (add, delete,
// rename, reorder, and devices or groups moved between rooms)
package com.calverex.smart.home.sdk.api;

public interface IThingHomeRoomInfoChangeExListener {
    void onRoomAdd(String homeId, Long roomId);

    void onRoomDelete(String homeId, Long roomId);

    void onRoomNameChanged(long roomId, String name);

    void onRoomOrderChanged();

    void onDeviceRoomInfoChanged(long roomId, String devId, boolean add);

    void onDeviceRoomInfoUpdate(String devId);

    void onGroupRoomInfoChanged(long roomId, long id, boolean add);

    void onGroupRoomInfoUpdate(Long groupId);
}
