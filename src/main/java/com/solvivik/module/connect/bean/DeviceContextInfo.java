/*
 * Immutable key and value pair with an enabled flag; all three are set once in the constructor and
 * exposed both as public final fields and through getters.
 */
package com.solvivik.module.connect.bean;

public class DeviceContextInfo {
    public final String key;
    public final String value;
    public final boolean enabled;

    public DeviceContextInfo(String key, String value, boolean enabled) {
        this.key =key;
        this.value =value;
        this.enabled =enabled;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
