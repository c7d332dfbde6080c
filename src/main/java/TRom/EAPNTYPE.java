package TRom;

/** Carrier access points. */
public enum EAPNTYPE {
    APN_UNKNOWN(0), APN_CMWAP(1), APN_CMNET(2), APN_3GWAP(3), APN_3GNET(4),
    APN_UNWAP(5), APN_UNNET(6), APN_CTWAP(7), APN_CTNET(8);

    private final int value;

    EAPNTYPE(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
