package com.milavex.sdk;

import android.util.LruCache;

/** In-memory cache of downloaded entries by URL (at most 64). */
public class LruImageCache implements Cache {
    public final LruCache<String, CacheEntry> entries = new LruCache<>(64);

    public CacheEntry get(String key) {
        return entries.get(key);
    }

    public void put(String key, CacheEntry entry) {
        entries.put(key, entry);
    }
}
