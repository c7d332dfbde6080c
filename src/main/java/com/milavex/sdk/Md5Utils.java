/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters. It returns null
 * for null input or for any failure, which is logged.
 */
package com.milavex.sdk;

import java.security.MessageDigest;

public final class Md5Utils {

    public static String toMd5Hex(String text) {
        if (text == null) {
            return null;
        } else {
            char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

            try {
                byte[] strTemp = text.getBytes("UTF-8");
                MessageDigest e = MessageDigest.getInstance("md5");
                e.update(strTemp);
                byte[] bytes = e.digest();
                char[] str = new char[bytes.length * 2];
                int k = 0;
                byte[] digestBytes = bytes;
                int length = bytes.length;

                for (int i = 0; i < length; ++i) {
                    byte bt = digestBytes[i];
                    // Each byte becomes two characters, high nibble first, so 0x3a gives "3a", and
                    // masking with 15 drops sign bits, so byte -1 gives "ff".
                    str[k++] = hexDigits[bt >>> 4 & 15];
                    str[k++] = hexDigits[bt & 15];
                }

                return new String(str);
            } catch (Throwable throwable) {
                Logger2.logErrorWithThrowable("md5 error: ", throwable);
                return null;
            }
        }
    }
}
