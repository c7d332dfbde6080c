// Stand-in for the iJiami string-protection runtime (ijiami_1011.s.s.s): the hidden strings are not
// decoded here. Every call site in the project passes empty data, which gives the empty string.
package ijiami_1011.s.s;

public final class s {
    public static String d(byte[] data, String key) {
        if (data == null || data.length == 0) return "";
        throw new UnsupportedOperationException("hidden string: not decoded");
    }
}
