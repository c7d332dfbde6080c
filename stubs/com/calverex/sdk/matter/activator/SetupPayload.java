// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matter): a parsed Matter setup code
package com.calverex.sdk.matter.activator;

import com.calverex.smart.sdk.bean.MatterQrCodeInfo;
import com.calverex.smart.sdk.enums.DiscoveryCapability;

import java.util.Map;
import java.util.Set;

public class SetupPayload {
    public int version, vendorId, productId, commissioningFlow;
    public long setupPinCode;
    public String manualCode;
    public Set<DiscoveryCapability> discoveryCapabilities;
    public Map<Integer, MatterQrCodeInfo> optionalQrCodeInfoMap;
    public Discriminator discriminator;

    public static class Discriminator {
        public int value;
        public boolean shortDiscriminator;
    }

    @Override
    public String toString() { return "SetupPayload{vendorId=" + vendorId + ", productId=" + productId + ", manualCode=" + manualCode + "}"; }
}
