package com.calverex.smart.plugin.tunihomedatamanager.util;

import android.text.TextUtils;

/**
 * Number parsing that does not throw.
 */
public class NumUtils {
    /** The number the text spells, or 0 when it is empty or not a number. */
    public static double safeDoubleParse(String value) {
        if (TextUtils.isEmpty(value)) return 0d;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
