// Stand-in for the smart-home cloud SDK (com.calverex): preloads React Native bundles (remembers them; no JS engine here)
package com.calverex.smart.reactnative.preload;

import android.os.Bundle;

import com.calverex.smart.reactnative.bean.ThingBundleInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiJsLoaderManager {
    private static final MultiJsLoaderManager instance = new MultiJsLoaderManager();
    private final Map<String, ThingBundleInfo> loaders = new ConcurrentHashMap<>();

    public static MultiJsLoaderManager getInstance() {
        return instance;
    }

    public void genLoaderManager(boolean debug, Bundle extras, ThingBundleInfo info) {
        String key = extras == null ? null : extras.getString("panel_required_id");
        if (key != null && info != null) loaders.put(key, info);
    }
}
