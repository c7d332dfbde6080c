package com.tapsdk.tapad.internal.cache;

/**
 * A string key-value cache.
 */
public interface CacheStore {
    void put(String key, String value);

    void remove(String key);

    String get(String key);

    void clear();
}
