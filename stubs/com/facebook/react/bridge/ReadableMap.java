// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    double getDouble(String name);

    /** A number value as an int (JavaScript has only doubles). */
    default int getInt(String name) {
        return (int) getDouble(name);
    }

    boolean getBoolean(String name);

    ReadableMap getMap(String name);

    ReadableArray getArray(String name);

    ReadableType getType(String name);

    ReadableMapKeySetIterator keySetIterator();
}
