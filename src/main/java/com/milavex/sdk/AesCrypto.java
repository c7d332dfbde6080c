package com.milavex.sdk;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the first argument with AES/CBC, using the second argument both as key and as IV.
 */
public class AesCrypto {
    public static byte[] encrypt(byte[] key, byte[] value) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(value, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(value);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(key);
    }
}
