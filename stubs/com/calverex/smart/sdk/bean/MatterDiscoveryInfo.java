// Stand-in for the smart-home cloud SDK (com.calverex): a Matter device announced over mDNS
package com.calverex.smart.sdk.bean;

public class MatterDiscoveryInfo {
    public String ipAddress, instanceName, thingRotatingDeviceIdentifier;
    public int port, discriminator, commissioningMode, vendorId, productId, msv;
    public UuidInfo uuidInfo;

    /** Commissioning mode 2: the device opened its window itself (enhanced commissioning). */
    public boolean isEnhanceCommissioningMethod() { return commissioningMode == 2; }

    @Override
    public String toString() { return "MatterDiscoveryInfo(" + ipAddress + ":" + port + ", D=" + discriminator + ")"; }
}
