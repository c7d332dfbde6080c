// Stand-in for the smart-home cloud SDK (com.calverex): kinds of Matter device
package com.calverex.smart.sdk.enums;

public enum MatterDeviceTypeEnum { WIFI, THREAD, ETHERNET, ON_NETWORK, UNKNOWN }
