package com.calverex.smart.health.api;

/**
 * Health APIs of this kind, by the name callers use (prefix "thing.").
 */
public enum OxiApiEnum {
    OXI_DATA_REPORT("thing.health.oxi.data.report"),
    OXI_DATA_LATEST_DETAIL("thing.health.oxi.data.latest.detail"),
    OXI_DATA_LIST("thing.health.oxi.data.list"),
    OXI_DATA_DETAIL("thing.health.oxi.data.detail"),
    OXI_DATA_DELETE("thing.health.oxi.data.delete"),
    OXI_DATA_HIS_CHART("thing.health.oxi.data.his.chart"),
    OXI_DATA_TREND_CHART("thing.health.oxi.data.trend.chart"),
    OXI_DATA_EXPORT("thing.health.oxi.data.export");

    private final String apiName;

    OxiApiEnum(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    /** The API of that name, or null. */
    public static OxiApiEnum getItem(String apiName) {
        for (OxiApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
