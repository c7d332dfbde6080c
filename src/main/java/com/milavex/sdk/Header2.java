package com.milavex.sdk;

import android.text.TextUtils;

/** One HTTP header. */
public final class Header2 {
    public final String name;
    public final String value;

    public Header2(String name, String value) {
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
        return o instanceof Header2 && TextUtils.equals(name, ((Header2) o).name) && TextUtils.equals(value, ((Header2) o).value);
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
