package com.solvivik.smart.utils;

public class StringUtil {
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
