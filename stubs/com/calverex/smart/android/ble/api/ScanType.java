// Stand-in for the smart-home cloud SDK (com.calverex): kinds of BLE advertisement to scan for
package com.calverex.smart.android.ble.api;

public enum ScanType { SINGLE, SINGLE_QR, MESH, SIG_MESH, MESH_BEACON, NORMAL, THING_BEACON }
