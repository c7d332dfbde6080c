// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    /** A promise written as a lambda only resolves: a rejection it gets is thrown, so that it is not lost. */
    default void reject(String code, String message) {
        throw new IllegalStateException(code + ": " + message);
    }
}
