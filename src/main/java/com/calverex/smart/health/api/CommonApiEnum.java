package com.calverex.smart.health.api;

/**
 * Health APIs of this kind, by the name callers use (prefix "thing.").
 */
public enum CommonApiEnum {
    COMMON_DATA_QUERY("thing.health.common.data.query"),
    COMMON_COUNT_REPORT("thing.health.common.count.report"),
    COMMON_COUNT_LIST("thing.health.common.count.list"),
    COMMON_DATA_DAY_HAS("thing.health.common.data.day.has"),
    COMMON_DETAIL_LIST("thing.health.common.detail.list"),
    COMMON_DATA_DELETE("thing.health.common.data.delete");

    private final String apiName;

    CommonApiEnum(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    /** The API of that name, or null. */
    public static CommonApiEnum getItem(String apiName) {
        for (CommonApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
