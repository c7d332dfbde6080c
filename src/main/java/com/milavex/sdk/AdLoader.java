/*
 * Loader contract: load reports through an OaidCallback, and isReady reports readiness.
 */
package com.milavex.sdk;

public interface AdLoader {
    void load(OaidCallback callback);

    boolean isReady();
}
