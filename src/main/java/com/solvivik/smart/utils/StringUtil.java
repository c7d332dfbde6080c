package com.solvivik.smart.utils;

public class StringUtil {
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean isEmail(String text) {
        return text != null && android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
