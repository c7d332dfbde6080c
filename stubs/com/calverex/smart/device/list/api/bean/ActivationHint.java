// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): hint of a device still to be activated; bleOnline = seen over BLE
package com.calverex.smart.device.list.api.bean;

public class ActivationHint extends DeviceCardHint {
    public final boolean bleOnline;

    public ActivationHint(boolean bleOnline) { this.bleOnline = bleOnline; }
}
