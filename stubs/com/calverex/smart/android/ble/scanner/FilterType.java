// Stand-in for the smart-home BLE SDK (com.calverex.smart.android.ble.scanner): whether a scan filter is added or removed
package com.calverex.smart.android.ble.scanner;

public enum FilterType {
    ADD, REMOVE
}
