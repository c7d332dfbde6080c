// Stand-in for the smart-home cloud SDK (com.calverex): how the effective-period page opens
package com.calverex.smart.scene.model.constant;

public enum EffectiveType {
    Normal(0),
    NeedTip(1);

    private final int value;

    EffectiveType(int value) { this.value = value; }

    public int getValue() { return value; }
}
