// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): a hint shown on a device card
package com.calverex.smart.device.list.api.bean;

public class DeviceCardHint {
}
