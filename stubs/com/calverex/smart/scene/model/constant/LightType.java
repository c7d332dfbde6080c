// Stand-in for the smart-home cloud SDK (com.calverex): light data point kinds
package com.calverex.smart.scene.model.constant;

public enum LightType {
    LIGHT_TYPE_NULL(""),
    LIGHT_TYPE_BRIGHT("bright"),
    LIGHT_TYPE_TEMP("temp"),
    LIGHT_TYPE_COLOR_OLD("colour_data"),
    LIGHT_TYPE_COLOR_NEW("colour_data_v2"),
    LIGHT_TYPE_COLOR("colour"),
    LIGHT_TYPE_WHITE("white");

    private final String type;

    LightType(String type) { this.type = type; }

    public String getType() { return type; }
}
