/*
 * Encrypts a string with AES under a string key and returns the ciphertext as uppercase hex, using
 * either the provider's default AES transformation or AES/GCM/NoPadding with a 12-byte IV. The
 * String-level methods catch every Throwable, log it and return null, while the byte-level methods
 * throw to their caller.
 */
package com.oplus.instant.router.crypto;

import android.util.Base64;

import com.oplus.instant.router.util.DebugLog;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static String encrypt(String key, String data) {
        try {
            // Key and data become bytes in the platform default charset; the key bytes must have
            // an AES length (16, 24 or 32), or init fails and null is returned.
            return toHex(aesEncrypt(key.getBytes(), data.getBytes()));
        } catch (Throwable th) {
            DebugLog.logDebugThrowable("AESEncoder", "AES encrypt fail", th);
            return null;
        }
    }

    public static String encryptGcm(String key, String data) {
        try {
            // The IV is the first 12 bytes of the Base64-decoded key string, while the cipher key
            // is the raw bytes of that same string.
            IvParameterSpec iv = new IvParameterSpec(Base64.decode(key, 0), 0, 12);
            return toHex(aesGcmEncrypt(key.getBytes(), data.getBytes(), iv));
        } catch (Throwable th) {
            DebugLog.logDebugThrowable("AESEncoder", "AES encrypt fail", th);
            return null;
        }
    }

    public static byte[] aesEncrypt(byte[] key, byte[] data) throws Exception {
        Key secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES");
        instance.init(1, secretKeySpec);
        return instance.doFinal(data);
    }

    public static byte[] aesGcmEncrypt(byte[] key, byte[] data, IvParameterSpec ivParameterSpec) throws Exception {
        Key secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        instance.init(1, secretKeySpec, ivParameterSpec);
        return instance.doFinal(data);
    }

    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(buf.length * 2);
        String str = "0123456789ABCDEF";
        for (int i = 0; i < buf.length; i++) {
            // The mask is needed because shifting a negative byte sign-extends: 0xAF is -81, -81
            // >> 4 is -6, and -6 & 15 is 10, giving 'A'; then -81 & 15 is 15, giving 'F'.
            stringBuffer.append(str.charAt((buf[i] >> 4) & 15));
            stringBuffer.append(str.charAt(buf[i] & 15));
        }
        return stringBuffer.toString();
    }
}
