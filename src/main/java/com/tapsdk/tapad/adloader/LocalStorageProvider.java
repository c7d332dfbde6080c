/*
 * Singleton whose onEvent ignores every event. Its static SimpleCache is built from whatever
 * AppContext.context holds when the class first loads.
 */
package com.tapsdk.tapad.adloader;

import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.internal.cache.CacheStore;
import com.tapsdk.tapad.internal.cache.SimpleCache;

import org.json.JSONObject;

/**
 * 本地局部存储
 */
public class LocalStorageProvider {
    private static CacheStore storage = new SimpleCache(AppContext.context);

    public static LocalStorageProvider getInstance() {
        return LocalStorageProvider.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static LocalStorageProvider instance = new LocalStorageProvider();
    }

    public void onEvent(int eventCode, JSONObject data) {
        // no-op
    }
}
