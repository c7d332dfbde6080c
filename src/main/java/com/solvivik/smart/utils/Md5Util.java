/*
 * Hashes a string with MD5 and renders the digest as lowercase hex. It returns an empty string for
 * null or empty input, or when MD5 is unavailable.
 */
package com.solvivik.smart.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密工具
 */
public class Md5Util {
    public static String md5(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on that charset.
            byte[] bs = md5.digest(pwd.getBytes());
            StringBuilder hexValue = new StringBuilder();
            for (byte abt : bs) {
                // Masking makes the byte unsigned, and single-digit results get a leading zero:
                // 0x0a gives "a", padded to "0a". A 16-byte digest therefore always yields 32
                // characters.
                int val = abt & 0xff;
                String tempString = Integer.toHexString(val);
                if (tempString.length() == 1) {
                    hexValue.append("0").append(tempString);
                } else {
                    hexValue.append(tempString);
                }
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
