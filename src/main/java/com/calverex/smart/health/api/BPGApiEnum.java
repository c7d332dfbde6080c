package com.calverex.smart.health.api;

/**
 * Health APIs of this kind, by the name callers use (prefix "thing.").
 */
public enum BPGApiEnum {
    BPG_DATA_ADD("thing.health.bpg.data.add"),
    BPG_DATA_DAYS("thing.health.bpg.data.days"),
    BPG_DATA_HISTORY("thing.health.bpg.data.history"),
    BPG_DATA_TREND("thing.health.bpg.data.trend"),
    BPG_DATA_DETAIL("thing.health.bpg.data.detail"),
    BPG_DATA_REPORT("thing.health.bpg.data.report"),
    BPG_DATA_DELETE("thing.health.bpg.data.delete"),
    BPG_DATA_UNALLOCATED_DELETE("thing.health.bpg.data.unallocated.delete"),
    BPG_DATA_REMARK("thing.health.bpg.data.remark"),
    BPG_DATA_LATEST("thing.health.bpg.data.latest"),
    BPG_DATA_UNALLOCATED_LIST("thing.health.bpg.data.unallocated.list"),
    BPG_DATA_ALLOCATED("thing.health.bpg.data.allocated");

    private final String apiName;

    BPGApiEnum(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    /** The API of that name, or null. */
    public static BPGApiEnum getItem(String apiName) {
        for (BPGApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
