// Stand-in for the Matter onboarding payload library (matter.onboardingpayload): reads an 11- or 21-digit manual pairing code (Verhoeff check digit last)
package matter.onboardingpayload;

public class ManualOnboardingPayloadParser {
    private final String code;

    public ManualOnboardingPayloadParser(String code) { this.code = code; }

    public OnboardingPayload populatePayload() {
        if (code == null || !code.matches("\\d{11}|\\d{21}")) throw new IllegalArgumentException("manual code needs 11 or 21 digits");
        if (!Verhoeff.valid(code)) throw new IllegalArgumentException("manual code check digit is wrong");
        int first = code.charAt(0) - '0';
        boolean vidPid = (first & 4) != 0;
        if (vidPid != (code.length() == 21)) throw new IllegalArgumentException("manual code length does not match its flag");
        int chunk2 = Integer.parseInt(code.substring(1, 6)), chunk3 = Integer.parseInt(code.substring(6, 10));
        OnboardingPayload p = new OnboardingPayload();
        p.hasShortDiscriminator = true;
        p.discriminator = ((first & 3) << 2) | (chunk2 >> 14);
        p.setupPinCode = ((long) chunk3 << 14) | (chunk2 & 0x3FFF);
        p.commissioningFlow = vidPid ? 2 : 0;
        if (vidPid) {
            p.vendorId = Integer.parseInt(code.substring(10, 15));
            p.productId = Integer.parseInt(code.substring(15, 20));
        }
        return p;
    }
}
