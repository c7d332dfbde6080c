/*
 * Decodes Base64 text with default flags into a String using the platform charset.
 */
package com.oplus.instant.router.util;

import android.util.Base64;

public class Base64Utils {
    public static String decodeBase64(String str) {
        return new String(Base64.decode(str.getBytes(), 0));
    }
}
