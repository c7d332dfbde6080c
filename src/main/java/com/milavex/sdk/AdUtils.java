/*
 * Static helpers for ad request parameters: reading the cc_m extra from an ad unit, copying the
 * unit's ccm, ccr and mcr into a map, and drawing a random percent.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.DataType;
import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.HashMap;
import java.util.Random;

public class AdUtils {

    public static final Random random = new Random();

    public static int randomPercent() {
        // The bound is exclusive, so results run from 0 to 100 inclusive.
        return random.nextInt(101);
    }

    public static int getCcmFromExtra(MilavexAdUnit adUnit) {
        if (adUnit == null) {
            return -1;
        }
        // -1 means not configured: a null unit, absent extra, non-int type, null value or any
        // exception.
        try {
            ExtField extField = adUnit.getExtra("cc_m");
            if (extField != null && extField.data_type == DataType.TYPE_INT && extField.int_val != null) {
                return extField.int_val.intValue();
            }
        } catch (Exception e) {
            // 忽略,返回未配置
        }
        return -1;
    }

    public static HashMap<String,Object> fillCcParams(MilavexAdUnit adUnitParslec,HashMap<String,Object> params) {
        // A null map is replaced, so callers must use the returned map; cc_r is sent only
        // alongside a positive ccm.
        if (params == null) {
            params = new HashMap<>();
        }
        if (adUnitParslec.ccm > 0) {
            params.put("cc_m",adUnitParslec.ccm);
            params.put("cc_r",adUnitParslec.ccr);
        }
        if (adUnitParslec.mcr > 0) {
            params.put("mcr",adUnitParslec.mcr);
        }
        return params;
    }
}
