package com.tapsdk.tapad.internal.tracker.experiment.util;

import com.tapsdk.tapad.internal.utils.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * MD5 of the bytes as hex.
     */
    public static String getMd5(byte[] data) throws NoSuchAlgorithmException {
        return StringUtils.toHex(MessageDigest.getInstance("MD5").digest(data));
    }
}
