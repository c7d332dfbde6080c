// Stand-in for the smart-home cloud SDK (com.calverex): where a scene ran (cloud or a local gateway)
package com.calverex.smart.scene.model.constant;

public enum RunMode {
    CLOUD("cloud"),
    LOCAL("local");

    private final String mode;

    RunMode(String mode) {
        this.mode = mode;
    }

    public String getMode() { return mode; }
}
