package com.raltedor.utils.others;

/**
 * String checks of the utils library.
 */
public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
