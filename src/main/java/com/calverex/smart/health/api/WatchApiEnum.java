package com.calverex.smart.health.api;

/**
 * Health APIs of this kind, by the name callers use (prefix "thing.").
 */
public enum WatchApiEnum {
    WATCH_DATA_TAB("thing.health.watch.data.tab"),
    WATCH_SLEEP_GET("thing.health.watch.sleep.get"),
    WATCH_HOME_GET("thing.health.watch.home.get"),
    WATCH_SPORT_LIST("thing.health.watch.sport.list"),
    WATCH_TRAIN_LIST_RECENT("thing.health.watch.train.list.recent"),
    WATCH_BO_LIST("thing.health.watch.bo.list"),
    WATCH_RATE_LIST("thing.health.watch.rate.list"),
    WATCH_TEMPERATURE_LIST("thing.health.watch.temperature.list"),
    WATCH_TREND_GET("thing.health.watch.trend.get"),
    WATCH_BP_LIST("thing.health.watch.bp.list");

    private final String apiName;

    WatchApiEnum(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    /** The API of that name, or null. */
    public static WatchApiEnum getItem(String apiName) {
        for (WatchApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
