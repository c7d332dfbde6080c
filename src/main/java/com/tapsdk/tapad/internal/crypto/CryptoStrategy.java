/*
 * Builds and opens the encrypted envelope used on the ad request channel. Both encrypt methods
 * join three parts with dots: keyVersion, the codec-encoded "header.payload" pair, and the AES-CBC
 * cipher text made with secretKey. They then encode that whole string once more with the shared
 * Base64Codec. decryptResponse undoes the outer encoding and decrypts only the part after the last
 * dot, using the same secretKey.
 */
package com.tapsdk.tapad.internal.crypto;

import com.tapsdk.tapad.internal.crypto2.AesCbcCrypto;
import com.tapsdk.tapad.model.entities.TapAdReq;

import java.nio.charset.StandardCharsets;

public class CryptoStrategy {
    public final String headerPart;
    public final String payloadPart;
    public final String secretKey;
    public final long keyVersion;

    /**
     * The first argument is stored as keyVersion and becomes the leading segment of every
     * envelope.
     */
    public CryptoStrategy(long pportId, String pSecretKey, String pHeaderPart, String pPayloadPart){
        keyVersion = pportId;
        secretKey = pSecretKey;
        headerPart = pHeaderPart;
        payloadPart = pPayloadPart;
    }

    public String encryptRequest(TapAdReq.AdRequestInfo adRequestInfo) throws Exception {
        String signData = headerPart + "." + payloadPart;
        String cipherText = AesCbcCrypto.encryptBytesToString(adRequestInfo.toByteArray(), secretKey);
        String request = keyVersion + "." + Base64Codec.getInstance().encode(signData.getBytes()) + "." + cipherText;
        return Base64Codec.getInstance().encode(request.getBytes());
    }

    public String encryptText(String plainText) throws Exception {
        String signData = headerPart + "." + payloadPart;
        String cipherText = AesCbcCrypto.encryptString(plainText, secretKey);
        String request = keyVersion + "." + Base64Codec.getInstance().encode(signData.getBytes()) + "." + cipherText;
        return Base64Codec.getInstance().encode(request.getBytes());
    }

    public byte[] decryptResponse(String tapResponseData) throws Exception {
        String decrypt = new String(Base64Codec.getInstance().decode(tapResponseData), StandardCharsets.UTF_8);
        // With no dot, lastIndexOf returns -1, so substring(0) passes the whole decoded string to
        // the decrypter.
        int lastIndex = decrypt.lastIndexOf('.');
        String payload = decrypt.substring(lastIndex + 1);
        return AesCbcCrypto.decryptToBytes(payload, secretKey);
    }
}
