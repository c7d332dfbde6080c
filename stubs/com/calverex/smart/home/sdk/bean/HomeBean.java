// Stand-in for the smart-home cloud SDK (com.calverex): home with its rooms, devices and groups
package com.calverex.smart.home.sdk.bean;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {
    private long homeId;
    private String name, geoName, background;
    private double lon, lat;
    private boolean admin = true;
    private int role = 2, homeStatus = 2, displayOrder;
    private List<RoomBean> rooms = new ArrayList<>();
    private List<DeviceBean> deviceList = new ArrayList<>();
    private List<GroupBean> groupList = new ArrayList<>();
    private List<DeviceBean> sharedDeviceList = new ArrayList<>();
    private List<GroupBean> sharedGroupList = new ArrayList<>();

    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGeoName() { return geoName; }
    public void setGeoName(String geoName) { this.geoName = geoName; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public boolean isAdmin() { return admin; }
    /** Whether the signed-in user may manage this home. */
    public boolean managmentStatus() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public int getRole() { return role; }
    /** 0 = a normal home, 1 = a space (whole-house) home. */
    private int homeMode;
    public int getHomeMode() { return homeMode; }
    public void setHomeMode(int homeMode) { this.homeMode = homeMode; }
    public void setRole(int role) { this.role = role; }
    public int getHomeStatus() { return homeStatus; }
    public void setHomeStatus(int homeStatus) { this.homeStatus = homeStatus; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public List<RoomBean> getRooms() { return rooms; }
    public void setRooms(List<RoomBean> rooms) { this.rooms = rooms; }
    public List<DeviceBean> getDeviceList() { return deviceList; }
    public void setDeviceList(List<DeviceBean> deviceList) { this.deviceList = deviceList; }
    public List<GroupBean> getGroupList() { return groupList; }
    public void setGroupList(List<GroupBean> groupList) { this.groupList = groupList; }
    public List<DeviceBean> getSharedDeviceList() { return sharedDeviceList; }
    public void setSharedDeviceList(List<DeviceBean> sharedDeviceList) { this.sharedDeviceList = sharedDeviceList; }
    public List<GroupBean> getSharedGroupList() { return sharedGroupList; }
    public void setSharedGroupList(List<GroupBean> sharedGroupList) { this.sharedGroupList = sharedGroupList; }
}
