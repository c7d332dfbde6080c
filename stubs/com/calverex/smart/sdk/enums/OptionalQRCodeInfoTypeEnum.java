// Stand-in for the smart-home cloud SDK (com.calverex): the kind of an optional QR code element
package com.calverex.smart.sdk.enums;

public enum OptionalQRCodeInfoTypeEnum {
    TYPE_UNKNOWN, TYPE_STRING, TYPE_INT32;

    public static OptionalQRCodeInfoTypeEnum to(int ordinal) { return values()[ordinal]; }
}
