/*
 * Reads one typed setting through the shared ExperimentManager instance, falling back to a default
 * value.
 */
package com.tapsdk.tapad.internal.config2;

import com.tapsdk.tapad.internal.config.ExperimentManager;

public class ConfigAccess {

    public static <T> T getValue(String key, Class<T> type, T def) {
        return ExperimentManager.getInstance().get(key, type, def);
    }
}
