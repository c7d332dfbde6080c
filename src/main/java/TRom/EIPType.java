package TRom;

/** Kinds of server IP lists: WUP servers and push servers. */
public enum EIPType {
    IPLIST_TYPE_WUP(1), IPLIST_TYPE_PUSH(2);

    private final int value;

    EIPType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** By name or by number; null when neither matches. */
    public static EIPType convert(String s) {
        for (EIPType t : values()) {
            if (t.name().equals(s) || String.valueOf(t.value).equals(s)) return t;
        }
        return null;
    }
}
