package com.raltedor.utils.secret;

import com.raltedor.utils.others.ByteUtil;

import java.security.MessageDigest;

/**
 * <p>SHAUtil class.</p>
 */
public class SHAUtil
{

    /**
     * Constant <code>SHA1_ALGORITHM="SHA-1"</code>
     */
    public static final String SHA1_ALGORITHM = "SHA-1";

    /**
     * Constant <code>SHA256_ALGORITHM="SHA-256"</code>
     */
    public static final String SHA256_ALGORITHM = "SHA-256";

    /**
     * Constant <code>SHA512_ALGORITHM="SHA-512"</code>
     */
    public static final String SHA512_ALGORITHM = "SHA-512";

    /**
     * <p>hashSha1.</p>
     *
     * @param input a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     * @throws java.lang.Exception if any.
     */
    public static String hashSha1(String input) throws Exception {
        // A new MessageDigest is made on each call, so concurrent callers share no digest state.
        // Every Java platform must provide SHA-1, SHA-256 and SHA-512.
        MessageDigest messageDigest = MessageDigest.getInstance(SHA1_ALGORITHM);
        // getBytes() uses the platform default charset, so a string with non-ASCII characters can
        // hash differently on machines with different defaults. A null input throws
        // NullPointerException here.
        messageDigest.update(input.getBytes());
        // SHA-1 yields 20 bytes, SHA-256 32 bytes and SHA-512 64 bytes before hex encoding.
        return ByteUtil.bytesToHex(messageDigest.digest());
    }

    /**
     * <p>hashSha256.</p>
     *
     * @param input a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     * @throws java.lang.Exception if any.
     */
    public static String hashSha256(String input) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance(SHA256_ALGORITHM);
        messageDigest.update(input.getBytes());
        return ByteUtil.bytesToHex(messageDigest.digest());
    }

    /**
     * <p>hashSha512.</p>
     *
     * @param input a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     * @throws java.lang.Exception if any.
     */
    public static String hashSha512(String input) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance(SHA512_ALGORITHM);
        messageDigest.update(input.getBytes());
        return ByteUtil.bytesToHex(messageDigest.digest());
    }

    /**
     * Prints the SHA-1, SHA-256 and SHA-512 hashes of a sample input.
     *
     * @param args an array of {@link java.lang.String} objects.
     * @throws java.lang.Exception if any.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(hashSha1("123"));
        System.out.println(hashSha256("123"));
        System.out.println(hashSha512("123"));
    }
}
