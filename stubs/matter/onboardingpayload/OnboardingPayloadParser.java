// Stand-in for the Matter onboarding payload library (matter.onboardingpayload): reads "MT:" QR codes (Base38, 88 bits) and writes the manual pairing code of a payload
package matter.onboardingpayload;

public class OnboardingPayloadParser {
    private static final String BASE38 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-.";

    public OnboardingPayload parseQrCode(String qrCode) {
        if (qrCode == null || !qrCode.startsWith("MT:")) throw new IllegalArgumentException("not a Matter QR code");
        String text = qrCode.substring(3);
        int end = text.indexOf('*');
        byte[] bytes = base38Decode(end < 0 ? text : text.substring(0, end));
        if (bytes.length < 11) throw new IllegalArgumentException("QR code too short");
        int[] pos = {0};
        OnboardingPayload p = new OnboardingPayload();
        p.version = (int) bits(bytes, pos, 3);
        p.vendorId = (int) bits(bytes, pos, 16);
        p.productId = (int) bits(bytes, pos, 16);
        p.commissioningFlow = (int) bits(bytes, pos, 2);
        int rendezvous = (int) bits(bytes, pos, 8);
        for (DiscoveryCapability c : DiscoveryCapability.values()) if ((rendezvous & (1 << c.ordinal())) != 0) p.discoveryCapabilities.add(c);
        p.discriminator = (int) bits(bytes, pos, 12);
        p.setupPinCode = bits(bytes, pos, 27);
        return p;
    }

    private static long bits(byte[] bytes, int[] pos, int count) {
        long v = 0;
        for (int i = 0; i < count; i++, pos[0]++) if ((bytes[pos[0] / 8] >> (pos[0] % 8) & 1) != 0) v |= 1L << i;
        return v;
    }

    private static byte[] base38Decode(String s) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i += 5) {
            String chunk = s.substring(i, Math.min(s.length(), i + 5));
            int n = chunk.length() == 5 ? 3 : chunk.length() == 4 ? 2 : chunk.length() == 2 ? 1 : -1;
            if (n < 0) throw new IllegalArgumentException("bad Base38 length");
            long v = 0;
            for (int j = chunk.length() - 1; j >= 0; j--) {
                int d = BASE38.indexOf(chunk.charAt(j));
                if (d < 0) throw new IllegalArgumentException("bad Base38 character");
                v = v * 38 + d;
            }
            for (int j = 0; j < n; j++) out.write((int) (v >> (8 * j)) & 0xff);
        }
        return out.toByteArray();
    }

    /** 11 digits, or 21 with vendor and product id when the commissioning flow is not standard (0). */
    public String getManualEntryCodeFromPayload(OnboardingPayload p) {
        int shortDisc = p.hasShortDiscriminator ? p.discriminator : p.discriminator >> 8;
        boolean vidPid = p.commissioningFlow != 0;
        StringBuilder sb = new StringBuilder();
        sb.append(((vidPid ? 1 : 0) << 2) | (shortDisc >> 2));
        sb.append(String.format("%05d", ((shortDisc & 3) << 14) | (p.setupPinCode & 0x3FFF)));
        sb.append(String.format("%04d", p.setupPinCode >> 14));
        if (vidPid) sb.append(String.format("%05d%05d", p.vendorId, p.productId));
        return sb.append(Verhoeff.check(sb)).toString();
    }
}
