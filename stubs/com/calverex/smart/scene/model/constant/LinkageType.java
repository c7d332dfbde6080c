// Stand-in for the smart-home cloud SDK (com.calverex): where a scene runs
package com.calverex.smart.scene.model.constant;

public enum LinkageType {
    CLOUD(0),
    LOCAL(1),
    LAN(2);

    private final int value;

    LinkageType(int value) { this.value = value; }

    public int getValue() { return value; }
}
