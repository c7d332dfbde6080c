// Stand-in for the smart-home cloud SDK (com.calverex): why a BLE pairing was refused
package com.calverex.smart.android.ble.api;

public class ConfigErrorBean {
    public boolean relyCloud;
    public String iconUrl, name, errorCode, errorMsg, devId, uuid;
}
