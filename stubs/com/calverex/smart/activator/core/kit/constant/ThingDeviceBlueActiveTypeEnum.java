// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, the pairing kinds a BLE advertisement announces (by its device type number)
package com.calverex.smart.activator.core.kit.constant;

public enum ThingDeviceBlueActiveTypeEnum {
    SINGLE_BLE, BLE_WIFI, MESH_GW, SIGMESH_SUB, MESH_SUB, ZIGBEE_SUB, MULT_BLE, MULT_MODE, REPLACE_PID_MULT_MODE,
    LIGHTNING, BLE_WIFI_BLE_FIRST, BLE_CAT1, BEACON, BLE_WIRED;

    /** The kind with this ordinal; an unknown number is a single-BLE device. */
    public static ThingDeviceBlueActiveTypeEnum from(int type) {
        return type >= 0 && type < values().length ? values()[type] : SINGLE_BLE;
    }
}
