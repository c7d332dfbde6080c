// Stand-in for the smart-home cloud SDK (com.calverex): how a Matter device can be found
package com.calverex.smart.sdk.enums;

public enum DiscoveryCapability {
    SOFT_AP, BLE, ON_NETWORK;

    public static DiscoveryCapability to(int ordinal) { return values()[ordinal]; }
}
