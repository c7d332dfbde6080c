// Stand-in for the camera SDK utils (com.calverex.smart.camera.utils): MD5 of a text, as lower-case hex
package com.calverex.smart.camera.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Utils {
    public static String str2md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
