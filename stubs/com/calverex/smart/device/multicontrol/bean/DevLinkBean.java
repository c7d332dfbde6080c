// Stand-in for the smart-home cloud SDK (com.calverex): a device linked by double control
package com.calverex.smart.device.multicontrol.bean;

public class DevLinkBean {
    private String devId;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
}
