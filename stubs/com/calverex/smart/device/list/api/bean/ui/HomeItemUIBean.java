// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api.bean.ui): one device or
// group card with its order in the whole-home list and in its room, its room (0: none) and whether it is shared
package com.calverex.smart.device.list.api.bean.ui;

public class HomeItemUIBean {
    private final String id;
    private final long clientSortId;
    private final long roomSortId;
    private long roomId;
    private boolean shared;

    public HomeItemUIBean(String id, long clientSortId, long roomSortId) {
        this.id = id;
        this.clientSortId = clientSortId;
        this.roomSortId = roomSortId;
    }

    public String getId() { return id; }

    public long getClientSortId() { return clientSortId; }

    public long getRoomSortId() { return roomSortId; }

    public void setRoomId(long roomId) { this.roomId = roomId; }

    public void setShared(boolean shared) { this.shared = shared; }

    public boolean hasRoom() { return roomId > 0; }

    public boolean isShared() { return shared; }

    public boolean isThisRoom(long roomId) { return this.roomId == roomId; }
}
