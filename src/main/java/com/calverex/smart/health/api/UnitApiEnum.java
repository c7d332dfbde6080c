package com.calverex.smart.health.api;

/**
 * Health APIs of this kind, by the name callers use (prefix "thing.").
 */
public enum UnitApiEnum {
    UNIT_GET("thing.health.unit.get"),
    UNIT_SET("thing.health.unit.set");

    private final String apiName;

    UnitApiEnum(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    /** The API of that name, or null. */
    public static UnitApiEnum getItem(String apiName) {
        for (UnitApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
