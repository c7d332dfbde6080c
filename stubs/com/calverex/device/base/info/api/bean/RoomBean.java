// Stand-in for the smart-home cloud SDK (com.calverex): the room a device or group is in
package com.calverex.device.base.info.api.bean;

public class RoomBean {
    private final long roomId;
    private final String name;

    public RoomBean(long roomId, String name) {
        this.roomId = roomId;
        this.name = name;
    }

    public long getRoomId() { return roomId; }
    public String getName() { return name; }
}
