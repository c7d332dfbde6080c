// Stand-in for the smart-home cloud SDK (com.calverex): data point function kinds
package com.calverex.smart.scene.device.datapointdetail;

public enum DpCodeType {
    FUNCTION_TYPE_COMMON(0),
    FUNCTION_TYPE_LIGHT(1);

    private final int type;

    DpCodeType(int type) { this.type = type; }

    public int getType() { return type; }
}
