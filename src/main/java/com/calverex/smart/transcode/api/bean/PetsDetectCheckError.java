package com.calverex.smart.transcode.api.bean;

/**
 * Why a pet photo is rejected.
 */
public enum PetsDetectCheckError {
    NO_CAT_DETECTED(1),
    HUMAN_DETECTED(2),
    CAT_TOO_SMALL_IN_FRAME(3),
    MULTIPLE_CATS_DETECTED(4);

    private final int code;

    PetsDetectCheckError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
