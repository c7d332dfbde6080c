// Stand-in for the smart-home cloud SDK (com.calverex): a Matter device found, and how
package com.calverex.smart.sdk.bean;

public class DiscoveryResult implements java.io.Serializable {
    public enum DiscoveryType { BLE, MDNS, SOFT_AP }

    public DiscoveryType type;
    public String ipAddress;
    public int port;
    public long discriminator;
    public UuidInfo uuidInfo;

    /** Found over BLE: the CHIP stack's connection to it. */
    public static class BleDiscoveryResult extends DiscoveryResult {
        public final int connectionId;

        public BleDiscoveryResult(int connectionId) {
            this.connectionId = connectionId;
            this.type = DiscoveryType.BLE;
        }
    }
}
