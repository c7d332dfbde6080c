// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api.bean): a room row with
// the id of the home (relation) it belongs to
package com.calverex.smart.device.list.api.bean;

public class RoomUIBean implements IRoomUIBean {
    public long id;
    public String name;
    public String relationId;

    @Override
    public long getId() { return id; }
}
