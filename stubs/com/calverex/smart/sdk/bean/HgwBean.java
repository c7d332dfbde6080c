// Stand-in for the smart-home cloud SDK (com.calverex): gateway a device is reached through
package com.calverex.smart.sdk.bean;

public class HgwBean {
    private String gwId, ip;

    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
}
