// Stand-in for React Native (com.facebook.react): a map of values passed to JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {
    void putInt(String key, int value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putArray(String key, ReadableArray value);

    void putMap(String key, WritableMap value);

    HashMap<String, Object> toHashMap();
}
