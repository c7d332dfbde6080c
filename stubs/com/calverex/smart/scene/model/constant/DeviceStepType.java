// Stand-in for the smart-home cloud SDK (com.calverex): step direction of a value action
package com.calverex.smart.scene.model.constant;

public enum DeviceStepType {
    HIGH("high"),
    LOW("low");

    private final String type;

    DeviceStepType(String type) { this.type = type; }

    public String getType() { return type; }
}
