package com.tapsdk.tapad.cache.oaid;

/**
 * An OAID init or fetch failure with its code (1xxx init, 2xxx fetch).
 */
public class OaidError extends Exception {
    public final int code;

    public OaidError(int code, String message) {
        super(message);
        this.code = code;
    }
}
