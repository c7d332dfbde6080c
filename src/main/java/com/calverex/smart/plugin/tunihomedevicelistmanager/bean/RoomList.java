package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import java.util.List;

/**
 * The rooms of a home in their order, each with the ids of the devices and groups in it.
 */
public class RoomList {
    public List<Room> rooms;

    public static class Room {
        public String roomId;
        public String name;
        public List<String> deviceIds;
        public List<String> groupIds;
    }
}
