// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): BLE reachability shown on a card
package com.calverex.smart.device.list.api.bean;

public enum BleOnlineStatus { INVISIBLE, BLE_ONLINE, BLE_OFFLINE }
