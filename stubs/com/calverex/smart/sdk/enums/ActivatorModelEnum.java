// Stand-in for the smart-home cloud SDK (com.calverex): the Wi-Fi pairing models
package com.calverex.smart.sdk.enums;

public enum ActivatorModelEnum { THING_EZ, THING_AP, THING_QR, THING_4G_GATEWAY }
