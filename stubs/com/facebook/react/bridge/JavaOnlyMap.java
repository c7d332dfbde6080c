// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map held in Java, as values come from JavaScript. */
public class JavaOnlyMap implements ReadableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static JavaOnlyMap of(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Override public boolean hasKey(String name) { return values.containsKey(name); }

    @Override public String getString(String name) { return (String) values.get(name); }

    @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }

    @Override public boolean getBoolean(String name) { return (Boolean) values.get(name); }

    @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }

    @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }

    @Override public ReadableType getType(String name) { return ReadableType.of(values.get(name)); }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        Iterator<String> keys = values.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override public boolean hasNextKey() { return keys.hasNext(); }

            @Override public String nextKey() { return keys.next(); }
        };
    }
}
