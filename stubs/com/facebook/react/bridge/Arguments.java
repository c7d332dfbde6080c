// Stand-in for React Native (com.facebook.react): makes the maps passed to JavaScript, kept in memory.
package com.facebook.react.bridge;

import java.util.HashMap;

public class Arguments {
    /** An array of the list's values (as JavaScript receives them). */
    public static WritableArray fromList(java.util.List<?> list) {
        return new JavaOnlyArray(new java.util.ArrayList<Object>(list));
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray(new java.util.ArrayList<>());
    }

    public static WritableMap createMap() {
        return new WritableMap() {
            private final HashMap<String, Object> values = new HashMap<>();

            @Override
            public void putInt(String key, int value) { values.put(key, value); }

            @Override
            public void putString(String key, String value) { values.put(key, value); }

            @Override
            public void putBoolean(String key, boolean value) { values.put(key, value); }

            @Override
            public void putDouble(String key, double value) { values.put(key, value); }

            @Override
            public void putArray(String key, ReadableArray value) { values.put(key, value); }

            @Override
            public void putMap(String key, WritableMap value) { values.put(key, value); }

            @Override
            public HashMap<String, Object> toHashMap() { return new HashMap<>(values); }

            @Override
            public String toString() { return values.toString(); }
        };
    }
}
