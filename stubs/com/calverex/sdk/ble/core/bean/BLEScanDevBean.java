// Stand-in for the smart-home cloud SDK (com.calverex): BLE: a single-BLE device read from its advertisement
package com.calverex.sdk.ble.core.bean;

public class BLEScanDevBean {
    public String name, address, devUuId;
    public int rssi, deviceType;
    public boolean isBind, isShare;
}
