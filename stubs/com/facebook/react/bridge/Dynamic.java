// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.bridge;

public interface Dynamic {
    ReadableType getType();

    String asString();

    int asInt();

    boolean asBoolean();
}
