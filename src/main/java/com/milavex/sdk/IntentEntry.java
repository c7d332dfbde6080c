package com.milavex.sdk;

/** One extra (key and value) carried with an IntentHolder's intent. */
public class IntentEntry {
    public final String key;
    public final Object value;

    public IntentEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
