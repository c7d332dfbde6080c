package com.calverex.smart.health.api;

/**
 * Health APIs of this kind, by the name callers use (prefix "thing.").
 */
public enum UserApiEnum {
    USER_ACCOUNT_GET("thing.health.user.account.get"),
    USER_ADD_BRAND("thing.health.user.add.brand"),
    USER_ADD_PRODUCT("thing.health.user.add.product"),
    USER_ADD_OXI("thing.health.user.add.oxi"),
    USER_LIST_BRAND("thing.health.user.list.brand"),
    USER_UPDATE("thing.health.user.update"),
    USER_DELETE("thing.health.user.delete"),
    USER_DELETE_BPG("thing.health.user.delete.bpg"),
    USER_LIST_BPG("thing.health.user.list.bpg"),
    USER_LIST_OXI("thing.health.user.list.oxi"),
    USER_INFO_GET("thing.health.user.info.get"),
    USER_INFO_SAVE("thing.health.user.info.save");

    private final String apiName;

    UserApiEnum(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    /** The API of that name, or null. */
    public static UserApiEnum getItem(String apiName) {
        for (UserApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
