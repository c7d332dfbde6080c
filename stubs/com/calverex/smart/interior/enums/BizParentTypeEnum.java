// Stand-in for the smart-home cloud SDK (com.calverex): kind of a home item
package com.calverex.smart.interior.enums;

public enum BizParentTypeEnum {
    DEVICE(6), GROUP(5);

    private final int type;

    BizParentTypeEnum(int type) { this.type = type; }

    public int getType() { return type; }
}
