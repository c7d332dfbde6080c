// Stand-in for the smart-home cloud SDK (com.calverex): percentages (0-100 or 1-100) back to values in [min, max]
package com.calverex.smart.uispecs.component.util;

public final class PercentUtils {
    private PercentUtils() {
    }

    public static int percentToValue(int percent, int min, int max) {
        return min + Math.round(percent * (max - min) / 100f);
    }

    public static int percentToValueFromOne(int percent, int min, int max) {
        return min + Math.round((percent - 1) * (max - min) / 99f);
    }
}
