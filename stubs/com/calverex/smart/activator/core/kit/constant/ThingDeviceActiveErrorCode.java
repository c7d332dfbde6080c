// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, pairing error codes
package com.calverex.smart.activator.core.kit.constant;

public enum ThingDeviceActiveErrorCode {
    INVALID_PARAMETER("1001"), GET_TOKEN_FAILURE("1002"), BUSINESS_NETWORK_ERROR("1003"),
    WIFI_PASSWORD_ERROR("1004"), MESH_FAILURE_CAN_RETRY("1005"), REPLACE_PID_INVALID("1009"),
    SCAN_TIMEOUT("1010"), PERMISSION_DENIED("1011");

    public final String errorCode;

    ThingDeviceActiveErrorCode(String errorCode) { this.errorCode = errorCode; }

    public String getErrorCode() { return errorCode; }
}
