// Stand-in for the smart-home cloud SDK (com.calverex): a tag grouping rooms
package com.calverex.smart.scene.model;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

public class RoomTag {
    private List<RoomBean> rooms = new ArrayList<>();
    private Long roomGroupId;
    private String roomGroupName;

    public Long getRoomGroupId() { return roomGroupId; }
    public void setRoomGroupId(Long roomGroupId) { this.roomGroupId = roomGroupId; }
    public String getRoomGroupName() { return roomGroupName; }
    public void setRoomGroupName(String roomGroupName) { this.roomGroupName = roomGroupName; }

    public List<RoomBean> getRooms() { return rooms; }
    public void setRooms(List<RoomBean> rooms) { this.rooms = rooms; }
}
