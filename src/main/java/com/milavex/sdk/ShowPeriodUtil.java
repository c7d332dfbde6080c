/*
 * Reads an ad unit's s_per setting and copies it into request parameters.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.DataType;
import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.HashMap;
import java.util.Map;

public class ShowPeriodUtil {
    /**
     * Returns s_per only when it is typed as an int and is above zero. Any other case gives 3,
     * including a null unit or settings map, which throws inside the try.
     */
    public static int getShowPeriod(MilavexAdUnit milavexAdUnit) {
        try {
            Map<String, ExtField> settings = milavexAdUnit.getSettingMap();
            ExtField period = settings.get("s_per");
            if (period != null && period.data_type == DataType.TYPE_INT && period.int_val > 0) {
                return (int) period.int_val.intValue();
            }
        } catch (Exception e) {
        }
        return 3;
    }

    public static HashMap<String, Object> addShowPeriod(MilavexAdUnit adUnit, HashMap<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        // The key only has to be present: an s_per with another type, or a value of 0, is still
        // added, as the string "3".
        if (hasShowPeriod(adUnit)) {
            params.put("s_per", "" + getShowPeriod(adUnit));
        }

        return params;
    }

    public static boolean hasShowPeriod(MilavexAdUnit adUnit) {
        if (adUnit == null) {
            return false;
        }
        try {
            return adUnit.getSettingMap().get("s_per") != null;
        } catch (Exception e) {
        }
        return false;
    }
}
