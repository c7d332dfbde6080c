/*
 * Computes MD5 digests of strings and renders them as fixed-width lowercase hex.
 */
package com.heytap.mspsdk.util.md5;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String data) throws IOException {
        MessageDigest md = getDigest("MD5");
        // Uses the platform default charset, so non-ASCII input can hash differently on different
        // devices.
        md.update(data.getBytes());
        return toHex(md.digest());
    }

    /**
     * 转换为32位十六进制字符串
     */
    public static String toHex(byte[] buf) {
        // The signum 1 makes the number non-negative, and %032x pads it back to 32 digits, so a
        // digest whose first byte is 0x00 still starts with "00".
        return String.format("%032x", new BigInteger(1, buf));
    }

    //获取摘要
    public static MessageDigest getDigest(String digest) {
        try {
            return MessageDigest.getInstance(digest);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception carrying only the message.
            throw new RuntimeException(e.getMessage());
        }
    }
}
