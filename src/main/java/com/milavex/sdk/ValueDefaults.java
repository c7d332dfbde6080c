package com.milavex.sdk;

/** Null-to-default helpers for proto fields. */
public final class ValueDefaults {
    public static <T> T orDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
