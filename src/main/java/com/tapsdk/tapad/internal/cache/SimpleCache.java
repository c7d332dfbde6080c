/*
 * String cache that writes through to a KeyValueStore named SimpleCache and keeps an in-memory map
 * in front of it. The constructor needs a non-null context. Without one, store stays null, put
 * does nothing and get returns an empty string, while remove and clear act on the memory map.
 */
package com.tapsdk.tapad.internal.cache;

import android.content.Context;

import com.tapsdk.tapad.internal.storage.KeyValueStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于 KV 存储的简单缓存实现
 */
public final class SimpleCache implements CacheStore {

    public static final String CACHE_NAME = "SimpleCache";

    public static volatile Context appContext;

    public KeyValueStore store;

    public final Map<String, String> memory = new ConcurrentHashMap<>();

    public SimpleCache(Context context) {
        if (context == null) {
            return;
        }
        // The application context is stored rather than the caller's context, so the static field
        // holds the application-wide context.
        appContext = context.getApplicationContext();
        if (!KeyValueStore.isInitialized()) {
            KeyValueStore.initialize(appContext);
        }
        store = KeyValueStore.getStore(CACHE_NAME);
    }

    @Override
    public synchronized void put(String key, String value) {
        if (store == null) {
            return;
        }
        memory.put(key, value);
        store.putString(key, value);
    }

    @Override
    public synchronized void remove(String key) {
        memory.remove(key);
        if (store != null) {
            store.remove(key);
        }
    }

    @Override
    public synchronized String get(String key) {
        if (store == null) {
            return "";
        }
        // A miss is filled from the store with an empty-string default and then memoized, so a key
        // absent from the store is cached as an empty string.
        if (memory.containsKey(key)) {
            return memory.get(key);
        } else {
            String value = store.getString(key, "");
            memory.put(key, value);
            return value;
        }
    }

    @Override
    public void clear() {
        memory.clear();
        if (store != null) {
            store.clear();
        }
    }

}
