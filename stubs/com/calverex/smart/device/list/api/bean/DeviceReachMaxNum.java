// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): whether the home reached its device limit
package com.calverex.smart.device.list.api.bean;

public enum DeviceReachMaxNum { YES, NO }
