// Stand-in for the smart-home cloud SDK (com.calverex): the OS-level activator entry; the same device activator as the core kit's
package com.calverex.sdk.os;

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;

public class ThingOSActivator {
    public static ThingActivatorDeviceCoreKit.DeviceActivator activator() { return ThingActivatorDeviceCoreKit.getActivator(); }
}
