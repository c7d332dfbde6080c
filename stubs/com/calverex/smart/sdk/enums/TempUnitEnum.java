// Stand-in for the smart-home cloud SDK (com.calverex): temperature unit
package com.calverex.smart.sdk.enums;

public enum TempUnitEnum {
    Celsius(1), Fahrenheit(2);

    private final int type;

    TempUnitEnum(int type) { this.type = type; }

    public int getType() { return type; }
}
