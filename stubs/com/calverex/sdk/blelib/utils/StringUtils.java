// Stand-in for the smart-home cloud SDK (com.calverex): text checks
package com.calverex.sdk.blelib.utils;

public class StringUtils {
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
