package com.milavex.sdk;

import android.text.TextUtils;

/** One HTTP header. */
public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Header && TextUtils.equals(name, ((Header) o).name) && TextUtils.equals(value, ((Header) o).value);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return "Header[name=" + name + ",value=" + value + "]";
    }
}
