// Stand-in for the smart-home cloud SDK (com.calverex): how a BLE device is configured
package com.calverex.smart.android.ble.api;

public enum BleConfigType {
    CONFIG_TYPE_WIFI("config_type_wifi"), CONFIG_TYPE_SINGLE("config_type_single"), CONFIG_TYPE_MESH("config_type_mesh");

    public final String type;

    BleConfigType(String type) { this.type = type; }

    public String getType() { return type; }
}
