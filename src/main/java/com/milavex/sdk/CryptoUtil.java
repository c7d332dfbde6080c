/*
 * Encrypts and decrypts with AES-GCM, using a key made from the UTF-8 bytes of an id string. The
 * string methods turn text into UTF-8, run aesGcm and Base64-encode the result, or do the same
 * steps in reverse. The nonce comes from a Base64 string argument, from a fixed default for the
 * two-argument methods, or else from one random 12-byte array that is made once and then shared.
 */
package com.milavex.sdk;

import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {


   /**
    * Uses the same default nonce string as encryptString, so it reads that method's output.
    */
   public static String decryptString(String encodedString, String id) {
      return decryptStringWithIv(encodedString, id, "+lx3fUZcRI2mzU/W");
   }

   public static String decryptStringWithIv(String encodedString, String id, String iv) {
      String decodedData = encodedString;
      // Null or empty input, or an empty id, comes back unchanged; any failure, including a failed
      // GCM tag check, is logged and yields null.
      if (!TextUtils.isEmpty(decodedData)) {
         if (!TextUtils.isEmpty(id)) {
            try {
               byte[] src = Base64.decode(encodedString.getBytes("utf-8"), Base64.NO_WRAP);
               byte[] dst = aesGcm(src, id, Cipher.DECRYPT_MODE, iv);
               decodedData = new String(dst, "utf-8");
            } catch (Throwable e) {
               Logger2.logErrorWithThrowable("DecryptString error: ", e);
               decodedData = null;
            }

         }
      }
      return decodedData;
   }

   public volatile static byte[] iv;

   /**
    * Synchronized, so concurrent first calls cannot create two different arrays.
    */
   public synchronized static byte[] getIv() {
      if (iv == null) {
         iv = new byte[12];
         SecureRandom random = new SecureRandom();
         random.nextBytes(iv);
      }
      return iv;
   }

   public static byte[] aesGcm(byte[] src, String id, int opmode, String iv) throws Exception {

      if (src.length != 0 && !TextUtils.isEmpty(id)) {

         byte[] ivBytes = !TextUtils.isEmpty(iv) ? Base64.decode(iv, Base64.NO_WRAP) : CryptoUtil.getIv();

         // 秘密密钥
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         // The key length is the id's UTF-8 byte count, which must be 16, 24 or 32, or cipher init
         // throws.
         byte[] keyBytes = id.getBytes("utf-8");
         SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

         // With a 128-bit tag, encryption appends 16 tag bytes, so 5 plaintext bytes become 21,
         // which encodeToString turns into 28 characters; decryption checks and strips the tag.
         GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, ivBytes);
         cipher.init(opmode, secretKeySpec, gcmParameterSpec);

         return cipher.doFinal(src);

      }
      return src;
   }

   public static String encryptString(String source, String id) {
      return encryptStringWithIv(source, id, "+lx3fUZcRI2mzU/W");
   }

   public static byte[] encryptBytes(byte[] source, String id, String iv) throws Exception {
      if (source.length != 0 && !TextUtils.isEmpty(id)) {
         try {
            return aesGcm(source, id, Cipher.ENCRYPT_MODE, iv);
         } catch (Exception e) {
            Logger2.logErrorWithThrowable("EncryptBytes error: ", e);
            return null;
         }
      }
      return source;
   }

   public static String encryptStringWithIv(String source, String id, String iv) {
      if (!TextUtils.isEmpty(source)) {
         if (!TextUtils.isEmpty(id)) {
            try {
               byte[] srcData = source.getBytes("utf-8");
               byte[] dstData = encryptBytes(srcData, id, iv);
               return Base64.encodeToString(dstData, Base64.NO_WRAP);
            } catch (Exception e) {
               return null;
            }
         }
      }
      return source;
   }
}
