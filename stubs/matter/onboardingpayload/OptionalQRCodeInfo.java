// Stand-in for the Matter onboarding payload library (matter.onboardingpayload): one optional (vendor) element of a QR code
package matter.onboardingpayload;

public class OptionalQRCodeInfo {
    public enum OptionalQRCodeInfoType { TYPE_UNKNOWN, TYPE_STRING, TYPE_INT32 }

    private final int tag, int32;
    private final String data;
    private final OptionalQRCodeInfoType type;

    public OptionalQRCodeInfo(int tag, OptionalQRCodeInfoType type, String data, int int32) { this.tag = tag; this.type = type; this.data = data; this.int32 = int32; }
    public int getTag() { return tag; }
    public String getData() { return data; }
    public int getInt32() { return int32; }
    public OptionalQRCodeInfoType getType() { return type; }
}
