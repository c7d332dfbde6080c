// Stand-in for the Matter TLV library (matter.tlv / matter.jsontlv): TLV to the Matter JSON form ({"tag:TYPE": value}, byte strings in Base64)
package matter.jsontlv;

import java.util.Base64;

import matter.tlv.TlvReader;

public class TlvToJsonKt {
    private static final String[] TYPES = {"INT", "INT", "INT", "INT", "UINT", "UINT", "UINT", "UINT", "BOOL", "BOOL", "FLOAT", "DOUBLE",
            "STRING", "STRING", "STRING", "STRING", "BYTES", "BYTES", "BYTES", "BYTES", "NULL", "STRUCT", "ARRAY", "LIST"};

    /** Converts the anonymous top-level structure the reader starts with. */
    public static String toJsonString(TlvReader reader) {
        TlvReader.Element first = reader.next();
        if (first.type != 0x15) throw new IllegalArgumentException("TLV does not start with a structure");
        StringBuilder out = new StringBuilder();
        container(reader, out, true);
        return out.toString();
    }

    private static void container(TlvReader reader, StringBuilder out, boolean struct) {
        out.append(struct ? '{' : '[');
        boolean first = true;
        while (true) {
            TlvReader.Element e = reader.next();
            if (e.type == 0x18) break;
            if (!first) out.append(',');
            first = false;
            if (struct) out.append('"').append(e.tag).append(':').append(TYPES[e.type]).append("\":");
            if (e.type >= 0x15) container(reader, out, e.type == 0x15);
            else if (e.value instanceof byte[]) out.append('"').append(Base64.getEncoder().encodeToString((byte[]) e.value)).append('"');
            else if (e.value instanceof String) out.append(org.json.JSONObject.quote((String) e.value));
            else out.append(e.value);
        }
        out.append(struct ? '}' : ']');
    }
}
