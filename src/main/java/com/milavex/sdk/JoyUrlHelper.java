package com.milavex.sdk;

import android.text.TextUtils;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.HashMap;

/** The "joy" interaction (red-packet rain) of an ad: its image URL from the bid's "joy" extra. */
public final class JoyUrlHelper {
    public static String getJoyUrl(MilavexAdUnit adUnit) {
        if (adUnit == null) return null;
        ExtField extra = adUnit.getExtra("joy");
        return extra != null ? extra.string_val : null;
    }

    public static boolean hasJoyUrl(MilavexAdUnit adUnit) {
        return !TextUtils.isEmpty(getJoyUrl(adUnit));
    }

    /** Marks report params of a joy ad with joy=1. */
    public static HashMap<String, Object> putJoyParams(MilavexAdUnit adUnit, HashMap<String, Object> params) {
        if (params == null) params = new HashMap<>();
        if (hasJoyUrl(adUnit)) params.put("joy", 1);
        return params;
    }
}
