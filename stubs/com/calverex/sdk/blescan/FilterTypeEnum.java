// Stand-in for the smart-home cloud SDK (com.calverex): BLE scan: how a scan request combines with the running ones
package com.calverex.sdk.blescan;

public enum FilterTypeEnum { ADD, REPLACE }
