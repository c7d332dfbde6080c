// Stand-in for the smart-home cloud SDK (com.calverex): whether any or all conditions must hold
package com.calverex.smart.scene.model.constant;

public enum ConditionMatch {
    MATCH_TYPE_OR(1),
    MATCH_TYPE_AND(2);

    private final int type;

    ConditionMatch(int type) { this.type = type; }

    public int getType() { return type; }

    /** The constant with this type, or null. */
    public static ConditionMatch getByValue(int value) {
        for (ConditionMatch v : values()) if (v.getType() == value) return v;
        return null;
    }
}
