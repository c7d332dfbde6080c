// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.bridge;

/** A dynamic value from JavaScript, held as a Java object. */
public class DynamicFromObject implements Dynamic {
    private final Object value;

    public DynamicFromObject(Object value) {
        this.value = value;
    }

    @Override public ReadableType getType() { return ReadableType.of(value); }

    @Override public String asString() { return (String) value; }

    @Override public int asInt() { return ((Number) value).intValue(); }

    @Override public boolean asBoolean() { return (Boolean) value; }
}
