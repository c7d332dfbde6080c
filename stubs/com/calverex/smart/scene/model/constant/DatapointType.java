// Stand-in for the smart-home cloud SDK (com.calverex): type of a device data point
package com.calverex.smart.scene.model.constant;

public enum DatapointType {
    DATAPOINT_TYPE_VALUE("value"),
    DATAPOINT_TYPE_BOOLEAN("bool"),
    DATAPOINT_TYPE_ENUM("enum"),
    DATAPOINT_TYPE_STRING("string"),
    DATAPOINT_TYPE_RAW("raw");

    private final String type;

    DatapointType(String type) { this.type = type; }

    public String getType() { return type; }

    /** The constant with this type, or null. */
    public static DatapointType getByValue(String value) {
        for (DatapointType v : values()) if (v.getType().equals(value)) return v;
        return null;
    }
}
