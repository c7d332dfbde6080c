package com.tapsdk.tapad.internal.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class StringUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /**
     * MD5 of the UTF-8 text as upper-case hex; "" if it cannot be computed.
     */
    public static String hash(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A file-name-safe key for a URL: its lower-case MD5.
     */
    public static String toCacheKey(String url) {
        return hash(url).toLowerCase();
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
