package com.calverex.smart.android.aistream.data;

import androidx.annotation.NonNull;

/**
 * One user-data attribute of a stream event: a numeric key, a value type and the value as text.
 */
public class UserDataAttribute {
    public int key;
    public int type;
    public String value;

    public UserDataAttribute(int key, int type, String value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return key + ":" + type + ":" + value;
    }
}
