// Stand-in for the smart-home cloud SDK (com.calverex): timer status changes
package com.calverex.smart.home.sdk.constant;

public enum TimerUpdateEnum { OPEN, CLOSE, DELETE }
