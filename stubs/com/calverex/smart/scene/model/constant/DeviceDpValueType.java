// Stand-in for the smart-home cloud SDK (com.calverex): value data point display kinds
package com.calverex.smart.scene.model.constant;

public enum DeviceDpValueType {
    DP_VALUE_TYPE_NORMAL("normal"),
    DP_VALUE_TYPE_PERCENT("percent"),
    DP_VALUE_TYPE_PERCENT_1("percent1"),
    DP_VALUE_TYPE_COUNTDOWN("countdown"),
    DP_VALUE_TYPE_COUNTDOWN_1("countdown1");

    private final String type;

    DeviceDpValueType(String type) { this.type = type; }

    public String getType() { return type; }
}
