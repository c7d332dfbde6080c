// Stand-in for the smart-home SDK common utils (com.calverex.smart.android.common): the app language code
package com.calverex.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;

public class ThingUtil {
    public static String getLang(Context context) {
        return Locale.getDefault().getLanguage();
    }
}
