// Stand-in for the smart-home cloud SDK (com.calverex): group of devices
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupBean {
    private long id, homeId, roomId, time;
    private String name, iconUrl, productId, localKey, category;
    private boolean share;
    private int displayOrder, homeDisplayOrder;
    private List<String> devIds = new ArrayList<>();
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    private Map<String, Object> dps = new LinkedHashMap<>();

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public long getRoomId() { return roomId; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public void setRoomId(long roomId) { this.roomId = roomId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getLocalKey() { return localKey; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public boolean isShare() { return share; }
    public void setShare(boolean share) { this.share = share; }
    public int getDisplayOrder() { return displayOrder; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public List<String> getDevIds() { return devIds; }
    /** Number of devices in the group. */
    public int getDeviceNum() { return deviceBeans != null && !deviceBeans.isEmpty() ? deviceBeans.size() : devIds == null ? 0 : devIds.size(); }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }
    public List<DeviceBean> getDeviceBeans() { return deviceBeans; }
    public void setDeviceBeans(List<DeviceBean> deviceBeans) { this.deviceBeans = deviceBeans; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }
}
