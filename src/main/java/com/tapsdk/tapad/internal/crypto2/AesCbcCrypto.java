/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, passing ciphertext as Base64 text
 * through the shared Base64Codec, and reads OkHttp request bodies back out as text or as a parsed
 * ad request. The key string's bytes serve both as the AES key and, cut to their first 16 bytes,
 * as the IV. So the same key string always gives the same IV, and output of either encrypt method
 * is undone by decryptToBytes with that key.
 */
package com.tapsdk.tapad.internal.crypto2;

import com.tapsdk.tapad.model.entities.TapAdReq;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.RequestBody;

import okio.Buffer;

public class AesCbcCrypto {
    /**
     * Serializes the body into an in-memory okio Buffer and decodes every byte as UTF-8.
     */
    public static String readBodyAsString(RequestBody reqBody) throws IOException {
        Buffer buffer = new Buffer();
        reqBody.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * Writes the body into a Buffer and parses the bytes as a protobuf AdRequestInfo, so the body
     * must hold that message's binary encoding, not text; malformed bytes make parseFrom throw.
     */
    public static TapAdReq.AdRequestInfo readTapAdRequest(RequestBody reqBody) throws IOException {
        Buffer buffer = new Buffer();
        reqBody.writeTo(buffer);
        return TapAdReq.AdRequestInfo.parseFrom(buffer.inputStream());
    }

    public static String encryptString(String input, String enryptKey) throws Exception {
        // String.getBytes uses the platform default charset, and AES accepts only 16, 24 or 32 key
        // bytes, so any other length fails in cipher.init.
        SecretKeySpec key = new SecretKeySpec(enryptKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is the first 16 key bytes; for a 16-byte key it equals the key itself.
        byte[] iv = Arrays.copyOfRange(enryptKey.getBytes(), 0, 16);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(input.getBytes());
        return com.tapsdk.tapad.internal.crypto.Base64Codec.getInstance().encode(encrypted);
    }

    public static byte[] decryptToBytes(String input, String 加密key) throws Exception {
        SecretKeySpec key = new SecretKeySpec(加密key.getBytes(), "AES");
        byte[] iv = Arrays.copyOfRange(加密key.getBytes(), 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] b64 = com.tapsdk.tapad.internal.crypto.Base64Codec.getInstance().decode(input);
        // doFinal strips the PKCS5 padding; a wrong key or altered input usually ends in
        // BadPaddingException.
        byte[] decryptedText = cipher.doFinal(b64);
        return decryptedText;
    }

    /**
     * Same steps as encryptString but on raw bytes, so callers skip the String-to-bytes
     * conversion; it declares each checked exception instead of Exception.
     */
    public static String encryptBytesToString(byte[] content, String 加密key) throws UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        SecretKeySpec key = new SecretKeySpec(加密key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = Arrays.copyOfRange(加密key.getBytes(), 0, 16);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content);
        return com.tapsdk.tapad.internal.crypto.Base64Codec.getInstance().encode(encrypted);
    }
}
