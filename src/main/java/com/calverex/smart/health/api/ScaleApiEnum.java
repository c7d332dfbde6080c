package com.calverex.smart.health.api;

/**
 * Health APIs of this kind, by the name callers use (prefix "thing.").
 */
public enum ScaleApiEnum {
    SCALE_DATA_REPORT("thing.health.scale.data.report"),
    SCALE_DATA_UNALLOCATED("thing.health.scale.data.unallocated"),
    SCALE_DATA_DELETE("thing.health.scale.data.delete"),
    SCALE_DATA_ALLOCATE("thing.health.scale.data.allocate"),
    SCALE_VISITOR_MODE_ENABLE("thing.health.scale.visitor.mode.enable"),
    SCALE_VISITOR_MODE_DISABLE("thing.health.scale.visitor.mode.disable"),
    SCALE_VISITOR_MODE_CHECK("thing.health.scale.visitor.mode.check"),
    SCALE_VISITOR_REPORT("thing.health.scale.visitor.report"),
    SCALE_DATA_LATEST_CHANGE("thing.health.scale.data.latest.change"),
    SCALE_DATA_LATEST_DETAIL("thing.health.scale.data.latest.detail"),
    SCALE_DATA_TREND_DAY("thing.health.scale.data.trend.day"),
    SCALE_DATA_TREND_WEEK("thing.health.scale.data.trend.week"),
    SCALE_DATA_TREND_MONTH("thing.health.scale.data.trend.month"),
    SCALE_DATA_HISTORY("thing.health.scale.data.history");

    private final String apiName;

    ScaleApiEnum(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    /** The API of that name, or null. */
    public static ScaleApiEnum getItem(String apiName) {
        for (ScaleApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
