// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, the kinds of device scan
package com.calverex.smart.activator.core.kit.constant;

public enum ThingActivatorScanType { BLUETOOTH, EZ, FREE_PWD, GW_ROUTER, LIGHTNING, LOCAL_GATEWAY, MATTER, SUB }
