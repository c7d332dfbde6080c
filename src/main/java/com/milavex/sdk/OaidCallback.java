package com.milavex.sdk;

/** Result of an OAID lookup. */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Exception exception);
}
