// Stand-in for the smart-home cloud SDK (com.calverex): what a BLE+Wi-Fi pairing needs
package com.calverex.smart.sdk.bean;

import java.util.Map;

public class MultiModeActivatorBean {
    public int deviceType, flag;
    public String uuid, address, mac, token, productId, ssid, pwd, devId;
    public long homeId, timeout, phase1Timeout;
    public boolean bleActive = true;
    public Map<String, Object> extendsData;
}
