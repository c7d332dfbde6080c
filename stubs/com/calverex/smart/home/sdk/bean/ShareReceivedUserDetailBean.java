// Stand-in for the smart-home cloud SDK (com.calverex): details of a received share
package com.calverex.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareReceivedUserDetailBean {
    private String name, mobile, remarkName;
    private List<DeviceShareBean> devices = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String remarkName) { this.remarkName = remarkName; }
    public List<DeviceShareBean> getDevices() { return devices; }
    public void setDevices(List<DeviceShareBean> devices) { this.devices = devices; }
}
