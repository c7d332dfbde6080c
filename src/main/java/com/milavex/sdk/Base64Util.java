/*
 * Decodes a Base64 string with the NO_WRAP flag into text in the platform default charset; null
 * returns null.
 */
package com.milavex.sdk;

import android.util.Base64;

public class Base64Util {
    public static String decodeBase64(String base64String) {
        if (base64String == null) {
            return null;
        } else {
            byte[] bytes = Base64.decode(base64String, 2);
            return new String(bytes);
        }
    }
}
