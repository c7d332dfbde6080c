// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): hint of a third-party Matter device
package com.calverex.smart.device.list.api.bean;

public class MatterHint extends DeviceCardHint {
}
