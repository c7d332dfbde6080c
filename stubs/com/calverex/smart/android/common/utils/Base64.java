// Stand-in for the smart-home cloud SDK (com.calverex): Base64 coding of byte arrays
package com.calverex.smart.android.common.utils;

public class Base64 {
    public static byte[] encodeBase64(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
