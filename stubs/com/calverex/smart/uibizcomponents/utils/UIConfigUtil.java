// Stand-in for the vendor UI kit (com.calverex.smart.uibizcomponents): the feature settings the app config
// gives a component; kept in memory (the app config file of the kit is not shipped), none by default
package com.calverex.smart.uibizcomponents.utils;

import java.util.HashMap;
import java.util.Map;

public class UIConfigUtil {
    private static final Map<String, Object> FEATURES = new HashMap<>();

    public static synchronized void putFeatureBean(String componentName, Object feature) {
        FEATURES.put(componentName, feature);
    }

    public static synchronized <T> T getFeatureBean(String componentName, Class<T> featureClz) {
        Object f = FEATURES.get(componentName);
        return featureClz.isInstance(f) ? featureClz.cast(f) : null;
    }
}
