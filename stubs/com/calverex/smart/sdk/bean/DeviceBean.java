// Stand-in for the smart-home cloud SDK (com.calverex): device with its data points
package com.calverex.smart.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceBean {
    public String devId;
    public String name;
    public String productId;
    private String iconUrl, uuid, mac, localKey, ip, schema, category, bv = "1.0", parentId, lat, lon;
    private int switchDp = 1;
    private HgwBean hgwBean;
    private Boolean isOnline = true;
    /** The gateway a Matter device was paired through. */
    public String parentDevId;
    private boolean thingMatter;
    public Boolean isShare = false;
    private long time, roomId, homeId;
    /** Bluetooth mesh (Thing mesh or SIG mesh) sub-devices reach the cloud through a gateway. */
    private boolean blueMesh, sigMesh;

    public boolean isBlueMesh() { return blueMesh; }
    public void setBlueMesh(boolean blueMesh) { this.blueMesh = blueMesh; }
    public boolean isSigMesh() { return sigMesh; }
    public void setSigMesh(boolean sigMesh) { this.sigMesh = sigMesh; }
    private int displayOrder, homeDisplayOrder;
    private Map<String, Object> dps = new LinkedHashMap<>();
    private Map<String, Object> skills = new LinkedHashMap<>();
    private ProductBean productBean = new ProductBean();

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; productBean.setId(productId); }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getLocalKey() { return localKey; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    /** A device's schema is its product's: answered from the product bean when unset here. */
    public String getSchema() { return schema != null || productBean == null ? schema : productBean.getSchema(); }
    public void setSchema(String schema) { this.schema = schema; productBean.setSchema(schema); }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; productBean.setCategory(category); }
    public String getCategoryCode() { return category; }
    public String getDeviceCategory() { return category; }
    public void setDeviceCategory(String category) { setCategory(category); }
    public int getSwitchDp() { return switchDp; }
    public void setSwitchDp(int switchDp) { this.switchDp = switchDp; }
    public HgwBean getHgwBean() { return hgwBean; }
    public void setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; }
    public String getParentId() { return parentId; }
    public String getParentDevId() { return parentDevId; }
    /** The name of the device's native panel, such as "commonCamera2". */
    public String uiName;
    public String getUiName() { return uiName; }
    public void setUiName(String uiName) { this.uiName = uiName; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public String getBv() { return bv; }
    public Boolean getIsOnline() { return isOnline; }
    /** A sub-device behind a (Zigbee) gateway: it has a parent. */
    public boolean isZigBeeSubDev() { return parentId != null && !parentId.isEmpty(); }
    private String meshId;
    /** The mesh (gateway network) id the device's sub-devices are reached through. */
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
    public Boolean getIsShare() { return isShare; }
    public void setIsShare(Boolean isShare) { this.isShare = isShare; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getRoomId() { return roomId; }
    public void setRoomId(long roomId) { this.roomId = roomId; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int homeDisplayOrder) { this.homeDisplayOrder = homeDisplayOrder; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }
    public Map<String, Object> getSkills() { return skills; }
    public void setSkills(Map<String, Object> skills) { this.skills = skills; }
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    public boolean isThingMatter() { return thingMatter; }
    /** A virtual (demo) device of the cloud; devices of this SDK are real unless set. */
    private boolean virtual;
    public boolean isVirtual() { return virtual; }
    public void setVirtual(boolean virtual) { this.virtual = virtual; }
    public void setThingMatter(boolean thingMatter) { this.thingMatter = thingMatter; }
    /** Extra facts of the device by key (e.g. "isSupportDirectlyDevice"). */
    private Map<String, Object> meta = new LinkedHashMap<>();
    public Map<String, Object> getMeta() { return meta; }
    public void setMeta(Map<String, Object> meta) { this.meta = meta; }
    /** Reachable on the local network or over BLE. */
    private boolean localOnline, bluetooth, beacon, sigMeshWifi, tripartiteMatter;
    public boolean getIsLocalOnline() { return localOnline; }
    public void setIsLocalOnline(boolean localOnline) { this.localOnline = localOnline; }
    public boolean isBluetooth() { return bluetooth; }
    public void setBluetooth(boolean bluetooth) { this.bluetooth = bluetooth; }
    public boolean isBeacon() { return beacon; }
    public boolean isSigMeshWifi() { return sigMeshWifi; }
    public boolean isTripartiteMatter() { return tripartiteMatter; }
    public void setTripartiteMatter(boolean tripartiteMatter) { this.tripartiteMatter = tripartiteMatter; }
    /** 1 = the Wi-Fi module of a dual-mode device is not activated yet. */
    private int wifiEnableState;
    public int getWifiEnableState() { return wifiEnableState; }
    public void setWifiEnableState(int wifiEnableState) { this.wifiEnableState = wifiEnableState; }
    public String nodeId;
    public String getNodeId() { return nodeId; }
    private Map<String, String> dpName = new LinkedHashMap<>();
    public Map<String, String> getDpName() { return dpName; }
    /** Online over the given channel; BLE follows the local flag of BLE devices. */
    public boolean getCommunicationOnline(com.calverex.smart.interior.device.bean.CommunicationEnum type) {
        return type == com.calverex.smart.interior.device.bean.CommunicationEnum.BLE ? localOnline : Boolean.TRUE.equals(isOnline);
    }
    private DeviceBizPropBean deviceBizPropBean;
    public DeviceBizPropBean getDeviceBizPropBean() { return deviceBizPropBean; }
    public void setDeviceBizPropBean(DeviceBizPropBean bean) { this.deviceBizPropBean = bean; }

    /** Business state of a device: its firmware upgrade status. */
    public static class DeviceBizPropBean {
        private int otaUpgradeStatus;
        public int getOtaUpgradeStatus() { return otaUpgradeStatus; }
        public void setOtaUpgradeStatus(int status) { this.otaUpgradeStatus = status; }
    }

    /** Function attribute bits of the device; the device's id on the network (its own id unless set). */
    private long attribute;
    private String communicationId;
    private com.calverex.smart.home.sdk.bean.ProductRefBean productRefBean;
    public long getAttribute() { return attribute; }
    public void setAttribute(long attribute) { this.attribute = attribute; }
    public String getCommunicationId() { return communicationId == null ? devId : communicationId; }
    public void setCommunicationId(String communicationId) { this.communicationId = communicationId; }
    public com.calverex.smart.home.sdk.bean.ProductRefBean getProductRefBean() { return productRefBean; }
    public void setProductRefBean(com.calverex.smart.home.sdk.bean.ProductRefBean productRefBean) { this.productRefBean = productRefBean; }
    /** An infrared sub-device of a remote-control hub (category "infrared_*"). */
    public boolean isInfraredSubDev() { return category != null && category.startsWith("infrared"); }

    /** A battery camera that sleeps and is woken (its "wireless_awake" data point). */
    public boolean isSupportLowPowerWakeUp() {
        return dps != null && dps.containsKey("wireless_awake");
    }
}
