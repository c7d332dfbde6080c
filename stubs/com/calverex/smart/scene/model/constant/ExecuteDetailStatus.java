// Stand-in for the smart-home cloud SDK (com.calverex): status of one action in a scene's execution log
package com.calverex.smart.scene.model.constant;

public enum ExecuteDetailStatus {
    EXECUTE_STATUS_DEFAULT(0),
    EXECUTE_STATUS_SUCCESS(1),
    EXECUTE_STATUS_FAILURE(2),
    EXECUTE_STATUS_WAITING(3);

    private final int value;

    ExecuteDetailStatus(int value) {
        this.value = value;
    }

    public int getValue() { return value; }

    /** The status of this code; an unknown code is the default status. */
    public static ExecuteDetailStatus getByValue(int value) {
        for (ExecuteDetailStatus status : values()) if (status.value == value) return status;
        return EXECUTE_STATUS_DEFAULT;
    }
}
