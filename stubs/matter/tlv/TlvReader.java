// Stand-in for the Matter TLV library (matter.tlv / matter.jsontlv): reads the elements of a Matter TLV encoding one by one
package matter.tlv;

import java.nio.charset.StandardCharsets;

public class TlvReader {
    /** One element: its tag (-1 when anonymous), type code (low 5 bits of the control byte) and value. */
    public static class Element {
        public final long tag;
        public final int type;
        public final Object value;

        Element(long tag, int type, Object value) { this.tag = tag; this.type = type; this.value = value; }
    }

    private final byte[] bytes;
    private int pos;

    public TlvReader(byte[] bytes) { this.bytes = bytes == null ? new byte[0] : bytes; }

    public boolean isEndOfTlv() { return pos >= bytes.length; }

    private long le(int n) {
        if (pos + n > bytes.length) throw new IllegalArgumentException("TLV ends inside an element");
        long v = 0;
        for (int i = n - 1; i >= 0; i--) v = (v << 8) | (bytes[pos + i] & 0xff);
        pos += n;
        return v;
    }

    /** Reads the next element; containers (0x15-0x17) and their end (0x18) come as elements without value. */
    public Element next() {
        int control = (int) le(1);
        int tagControl = control >> 5, type = control & 0x1f;
        long tag = tagControl == 0 ? -1 : tagControl == 1 ? le(1) : tagControl == 2 || tagControl == 4 ? le(2) : le(4);
        if (tagControl == 6 || tagControl == 7) le(tagControl == 6 ? 2 : 4);
        Object value;
        if (type <= 0x03) {
            int n = 1 << type;
            long v = le(n);
            value = n == 8 ? v : (v << (64 - 8 * n)) >> (64 - 8 * n);
        } else if (type <= 0x07) value = le(1 << (type - 4));
        else if (type <= 0x09) value = type == 0x09;
        else if (type == 0x0A) value = Float.intBitsToFloat((int) le(4));
        else if (type == 0x0B) value = Double.longBitsToDouble(le(8));
        else if (type <= 0x13) {
            int len = (int) le(1 << ((type - 0x0C) & 3));
            if (pos + len > bytes.length) throw new IllegalArgumentException("TLV ends inside an element");
            byte[] data = java.util.Arrays.copyOfRange(bytes, pos, pos + len);
            pos += len;
            value = type <= 0x0F ? new String(data, StandardCharsets.UTF_8) : data;
        } else if (type <= 0x18) value = null;
        else throw new IllegalArgumentException("bad TLV element type " + type);
        return new Element(tag, type, value);
    }
}
