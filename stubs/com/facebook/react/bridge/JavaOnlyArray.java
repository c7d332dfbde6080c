// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An array held in Java, as values come from JavaScript. */
public class JavaOnlyArray implements WritableArray {
    private final List<Object> values;

    JavaOnlyArray(List<Object> values) {
        this.values = values;
    }

    public static JavaOnlyArray of(Object... values) {
        return new JavaOnlyArray(new ArrayList<>(Arrays.asList(values)));
    }

    @Override public int size() { return values.size(); }

    @Override public ReadableMap getMap(int index) { return (ReadableMap) values.get(index); }

    public ReadableArray getArray(int index) { return (ReadableArray) values.get(index); }

    public ReadableType getType(int index) { return ReadableType.of(values.get(index)); }

    public boolean getBoolean(int index) { return (Boolean) values.get(index); }

    public double getDouble(int index) { return ((Number) values.get(index)).doubleValue(); }

    public String getString(int index) { return (String) values.get(index); }

    public Object get(int index) { return values.get(index); }

    @Override public void pushMap(ReadableMap map) { values.add(map); }
    @Override public void pushString(String value) { values.add(value); }
    @Override public void pushInt(int value) { values.add(value); }

    @Override public String toString() { return values.toString(); }
}
