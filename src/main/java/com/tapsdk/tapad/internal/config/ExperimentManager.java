/*
 * Process-wide singleton that stores Integer, String or Long experiment values in a KeyValueStore
 * named AdExperiment, with a ConcurrentHashMap caching each value after its first read or write.
 * The store is opened only when the shared instance is built. If AppContext.context is null at
 * that moment, store stays null for that instance and only the memory map is used. Both get and
 * put do nothing while the context is null.
 */
package com.tapsdk.tapad.internal.config;

import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.internal.storage.KeyValueStore;

import java.util.concurrent.ConcurrentHashMap;

public class ExperimentManager {
    public KeyValueStore store;

    /**
     * Cached entries take priority over the store. A value put as one type and read back as
     * another therefore fails in the cast, which is outside the try block.
     */
    public ConcurrentHashMap<String, Object> cacheMap = new ConcurrentHashMap<>();

    public static final String EXPERIMENT_NAME = "AdExperiment";

    public static ExperimentManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ExperimentManager() {
        if (AppContext.context != null) {
            if (!KeyValueStore.isInitialized()) {
                KeyValueStore.initialize(AppContext.context);
            }
            store = KeyValueStore.getStore(EXPERIMENT_NAME);
        }
    }

    /**
     * The holder class builds the shared instance when getInstance first touches it, using the
     * JVM's class-initialization locking.
     */
    public static class InstanceHolder {
        public static ExperimentManager INSTANCE = new ExperimentManager();
    }

    public <T> T get(String key, Class<T> clazz, T def) {
        T t = def;
        if (AppContext.context != null) {
            if (cacheMap.containsKey(key)) {
                return clazz.cast(cacheMap.get(key));
            } else if (store != null) {
                try {
                    // Only keys present in the store are read. An absent key, or a class other
                    // than the three handled ones, returns def without caching it.
                    if (store.contains(key)) {
                        if (Integer.class.equals(clazz)) {
                            assert def instanceof Integer;
                            Integer data = store.getInt(key, (Integer) def);
                            cacheMap.put(key, data);
                            return clazz.cast(data);
                        } else if (String.class.equals(clazz)) {
                            assert def instanceof String;
                            String data = store.getString(key, String.valueOf(def));
                            cacheMap.put(key, data);
                            return clazz.cast(data);
                        } else if (Long.class.equals(clazz)) {
                            assert def instanceof Long;
                            Long data = store.getLong(key, (Long) def);
                            cacheMap.put(key, data);
                            return clazz.cast(data);
                        }
                    }
                } catch (Throwable e) {
                    // ignore.
                }
            }
        }
        return t;
    }

    /**
     * Removes every entry from both the memory map and the persisted store.
     */
    public void clear() {
        cacheMap.clear();
        if (store != null) {
            store.clear();
        }
    }

    public <T> void put(String key, T value) {
        // Null or empty keys are ignored. The value goes into memory first, so it can be read even
        // when the store is absent or the type is not one of the three persisted ones.
        if (AppContext.context != null && key != null && key.length() != 0) {
            cacheMap.put(key, value);
            try {
                if (store != null) {
                    // A null value never gets here, because the ConcurrentHashMap put above throws
                    // a NullPointerException outside the try block.
                    Class<?> clazz = value.getClass();
                    if (clazz.equals(Integer.class)) {
                        assert value instanceof Integer;
                        store.putInt(key, (Integer) value);
                    } else if (clazz.equals(String.class)) {
                        assert value instanceof String;
                        store.putString(key, String.valueOf(value));
                    } else if (clazz.equals(Long.class)) {
                        assert value instanceof Long;
                        store.putLong(key, (Long) value);
                    }
                }
            } catch (NullPointerException e) {
                // ignore.
            }
        }
    }
}
