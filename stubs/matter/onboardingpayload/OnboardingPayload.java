// Stand-in for the Matter onboarding payload library (matter.onboardingpayload): what a Matter QR or manual pairing code carries
package matter.onboardingpayload;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OnboardingPayload {
    int version, vendorId, productId, commissioningFlow, discriminator;
    long setupPinCode;
    boolean hasShortDiscriminator;
    final Set<DiscoveryCapability> discoveryCapabilities = EnumSet.noneOf(DiscoveryCapability.class);
    final Map<Integer, OptionalQRCodeInfo> optionalQRCodeInfo = new HashMap<>();

    public int getVersion() { return version; }
    public int getVendorId() { return vendorId; }
    public int getProductId() { return productId; }
    public int getCommissioningFlow() { return commissioningFlow; }
    /** 12 bits from a QR code; the upper 4 bits (as 0..15) from a manual code. */
    public int getDiscriminator() { return discriminator; }
    public boolean getHasShortDiscriminator() { return hasShortDiscriminator; }
    public long getSetupPinCode() { return setupPinCode; }
    public Set<DiscoveryCapability> getDiscoveryCapabilities() { return discoveryCapabilities; }
    public Map<Integer, OptionalQRCodeInfo> getOptionalQRCodeInfo() { return optionalQRCodeInfo; }
}
