// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: the step a Matter pairing is at
package com.calverex.sdk.matterlib;

public class MatterPairStatus {
    public static final int IDLE = 0, BLE_SCANNING = 1, BLE_CONNECTING = 2, MDNS_DISCOVERING = 3, COMMISSIONING = 4;
    public static volatile int currentStatus = IDLE;
}
