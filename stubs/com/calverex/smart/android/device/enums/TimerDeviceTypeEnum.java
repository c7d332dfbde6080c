// Stand-in for the smart-home cloud SDK (com.calverex): whether timers belong to a device or to a group
package com.calverex.smart.android.device.enums;

public enum TimerDeviceTypeEnum { DEVICE, GROUP }
