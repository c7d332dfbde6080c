/*
 * Encrypts text with AES in ECB mode under a 16-character key, padding the UTF-8 bytes with spaces
 * to a whole block by hand because the cipher is set to no padding, and returns URL-safe Base64.
 */
package com.tapsdk.tapad.internal.crypto2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEcbCrypto {

    public static String encrypt(String plainText, String key) throws Exception {

        // A null key, or any key not exactly 16 characters long, gives null instead of an
        // exception; the check counts characters, while the key itself is built from getBytes'
        // default-charset bytes.
        if (key == null) {
            return null;
        }
        if (key.length() != 16) {
            return null;
        }

        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");

        Cipher cipher = Cipher.getInstance("AES/ECB/NOPadding");

        int blockSize = cipher.getBlockSize();
        byte[] plainTextBytes = plainText.getBytes(StandardCharsets.UTF_8);
        int plainTextLength = plainTextBytes.length;

        //手动加padding为空格的填充算法
        if (plainTextLength % blockSize != 0) {
            // Rounds up to the next multiple of the block size: 20 bytes with a 16-byte block
            // gives 20 + (16 - 4) = 32, so 12 spaces follow; empty input stays at zero length.
            plainTextLength = plainTextLength + (blockSize - (plainTextLength % blockSize));
        }

        int paddingPlaceholderLength = plainTextLength - plainTextBytes.length;

        byte[] plainTextBytesPadBlank = new byte[plainTextLength];
        System.arraycopy(plainTextBytes, 0, plainTextBytesPadBlank, 0, plainTextBytes.length);

        for (int i = 0; i < paddingPlaceholderLength; i++) {
            plainTextBytesPadBlank[plainTextBytes.length + i] = 32; //空格
        }

        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        byte[] cipherText = cipher.doFinal(plainTextBytesPadBlank);
        // URL_SAFE alone keeps the '=' padding and Android Base64's line wrapping and trailing
        // newline, since NO_PADDING and NO_WRAP are not set.
        return new String(Base64.encode(cipherText, Base64.URL_SAFE));
    }
}
