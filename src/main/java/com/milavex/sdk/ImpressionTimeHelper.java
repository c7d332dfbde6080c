/*
 * Reads an ad unit's "impressionTime" setting and, when one is present, adds it to a parameter map
 * as the string "delay_s". hasImpressionTime only checks that the key exists, while
 * getImpressionTime also requires an integer type and a positive value. So a present but unusable
 * setting still adds "delay_s" with the value "0".
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.DataType;
import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.HashMap;

public class ImpressionTimeHelper {

    public static long getImpressionTime(MilavexAdUnit milaVexAdUnit) {
        // Stays 0 when the unit, its setting map or the entry is missing, when the entry is not an
        // integer type or not positive, or when any exception is thrown.
        long delay_s = 0;
        try {
            ExtField extField = (ExtField) milaVexAdUnit.getSettingMap().get("impressionTime");
            if (extField != null && extField.data_type == DataType.TYPE_INT && extField.int_val > 0L) {
                delay_s = extField.int_val.intValue();
            }
        } catch (Exception unused) {
        }
        return delay_s;
    }

    public static HashMap<String, Object> addDelayParam(MilavexAdUnit milaVexAdUnit, HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            // A null map is replaced, so callers always get a non-null map back.
            hashMap = new HashMap<>();
        }
        if (hasImpressionTime(milaVexAdUnit)) {
            hashMap.put("delay_s", "" + getImpressionTime(milaVexAdUnit));
        }
        return hashMap;
    }

    public static boolean hasImpressionTime(MilavexAdUnit milaVexAdUnit) {
        if (milaVexAdUnit == null) {
            return false;
        }
        try {
            if (milaVexAdUnit.getSettingMap().get("impressionTime") != null) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }
}
