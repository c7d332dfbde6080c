package com.calverex.smart.health.api;

/**
 * Health APIs of this kind, by the name callers use (prefix "thing.").
 */
public enum RopeApiEnum {
    ROPE_CALCULATE("thing.health.rope.calculate"),
    ROPE_JUMP_DATA_QUERY("thing.health.rope.jump.data.query"),
    ROPE_JUMP_CHALLENGE_REPORT("thing.health.rope.jump.challenge.report"),
    ROPE_JUMP_HONOR_DATA_QUERY("thing.health.rope.jump.honor.data.query");

    private final String apiName;

    RopeApiEnum(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    /** The API of that name, or null. */
    public static RopeApiEnum getItem(String apiName) {
        for (RopeApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
