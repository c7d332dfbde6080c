/*
 * Reads the optional integer extras "art" and "bct" from an ad unit and copies them into a map of
 * report parameters. Each lookup returns a default (120 for art, 10 for bct) when the unit, the
 * extra, its int type or its value is missing, or when the lookup throws. Values below a floor (90
 * for art, 5 for bct) are raised to that floor. fillReportParams adds these only when an "art"
 * extra exists, and adds the unit's total and index for "show" and "click" events.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.DataType;
import com.milavex.sdk.base.models.rtb.ExtField;

import java.util.HashMap;

public class AdUnitExtras {
    public static boolean hasArtExtra(MilavexAdUnit adUnit) {
        if (adUnit == null) {
            return false;
        }
        try {
            // Any exception from getExtra counts as no extra, so callers never see a failure.
            return adUnit.getExtra("art") != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getArtValue(MilavexAdUnit adUnit) {
        if (adUnit == null) {
            return 120;
        }
        try {
            ExtField extra = adUnit.getExtra("art");
            if (extra == null || extra.data_type != DataType.TYPE_INT || extra.int_val == null) {
                return 120;
            }
            int value = extra.int_val.intValue();
            // For example, 60 becomes 90 and 150 stays 150, while a non-int extra gives 120 rather
            // than the floor.
            if (value >= 90) {
                return value;
            }
            return 90;
        } catch (Exception e) {
            return 120;
        }
    }

    public static int getBctValue(MilavexAdUnit adUnit) {
        if (adUnit == null) {
            return 10;
        }
        try {
            ExtField extra = adUnit.getExtra("bct");
            if (extra == null || extra.data_type != DataType.TYPE_INT || extra.int_val == null) {
                return 10;
            }
            int value = extra.int_val.intValue();
            if (value >= 5) {
                return value;
            }
            return 5;
        } catch (Exception e) {
            return 10;
        }
    }

    /**
     * Creates a new map when given null; otherwise it fills and returns the caller's own map.
     */
    public static HashMap<String, Object> fillReportParams(MilavexAdUnit adUnit, HashMap<String, Object> reportParams, String reportEvent) {
        if (reportParams == null) {
            reportParams = new HashMap<>();
        }
        // bct is reported only alongside art, so a unit with only a bct extra adds nothing.
        if (hasArtExtra(adUnit)) {
            reportParams.put("art", Integer.valueOf(getArtValue(adUnit)));
            reportParams.put("bct", Integer.valueOf(getBctValue(adUnit)));
            if ("show".equals(reportEvent) || "click".equals(reportEvent)) {
                reportParams.put("total", adUnit.total);
                reportParams.put("index", adUnit.index);
            }
        }
        return reportParams;
    }
}
