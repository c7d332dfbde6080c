package com.milavex.sdk;

/** Header names the SDK sets. */
public enum HeaderName {
    ACCEPT_LANGUAGE("Accept-Language"), USER_AGENT("User-Agent");

    private final String name;

    HeaderName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return name;
    }
}
