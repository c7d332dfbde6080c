// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushMap(ReadableMap map);

    void pushString(String value);

    void pushInt(int value);
}
