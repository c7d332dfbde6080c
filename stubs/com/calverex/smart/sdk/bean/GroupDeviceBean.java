// Stand-in for the smart-home cloud SDK (com.calverex): device offered for a group
package com.calverex.smart.sdk.bean;

public class GroupDeviceBean {
    private DeviceBean deviceBean;
    private boolean checked;

    public GroupDeviceBean(DeviceBean deviceBean, boolean checked) { this.deviceBean = deviceBean; this.checked = checked; }
    public DeviceBean getDeviceBean() { return deviceBean; }
    public boolean isOnline() { return deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsOnline()); }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
