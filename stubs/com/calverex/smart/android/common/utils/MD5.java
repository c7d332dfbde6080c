// Stand-in for the smart-home cloud SDK (com.calverex.smart.android.common.utils): MD5 of a text as lower-case hex
package com.calverex.smart.android.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5 {
    /** Hex MD5 of the UTF-8 text, or null for null text. */
    public static String md5(String text) {
        if (text == null) return null;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
