// Stand-in for the smart-home SDK utils (com.calverex.smart.android.common.utils): hex text to bytes
package com.calverex.smart.android.common.utils;

public class HexUtil {
    /** The bytes of a hex text ("4a6b"), or null for an empty text, an odd length or a non-hex digit. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) return null;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) return null;
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }
}
