// Stand-in for the smart-home cloud SDK (com.calverex): message centre: asks for the key of an encrypted message image
package com.calverex.smart.sdk.bean.message;

public class MessageEncryptImageKeyRequest {
    private String businessNo, deviceId;
    private long homeId, time;

    public String getBusinessNo() { return businessNo; }
    public void setBusinessNo(String businessNo) { this.businessNo = businessNo; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
