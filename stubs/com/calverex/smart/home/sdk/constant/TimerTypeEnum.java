// Stand-in for the smart-home cloud SDK (com.calverex): what a timer belongs to
package com.calverex.smart.home.sdk.constant;

public enum TimerTypeEnum { DEVICE, GROUP }
