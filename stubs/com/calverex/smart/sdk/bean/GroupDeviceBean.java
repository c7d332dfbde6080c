// Stand-in for the smart-home cloud SDK (com.calverex): device offered for a group
package com.calverex.smart.sdk.bean;

public class GroupDeviceBean {
    private DeviceBean deviceBean;
    private boolean checked;

    private String productId;
    private Boolean online;

    public GroupDeviceBean() { }
    public void setDeviceBean(DeviceBean deviceBean) { this.deviceBean = deviceBean; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setOnline(boolean online) { this.online = online; }
    public GroupDeviceBean(DeviceBean deviceBean, boolean checked) { this.deviceBean = deviceBean; this.checked = checked; }
    public DeviceBean getDeviceBean() { return deviceBean; }
    public boolean isOnline() { return online != null ? online : deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsOnline()); }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
