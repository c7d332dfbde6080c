package com.oplus.instant.router.exception;

/** A request the router refuses: 102 no origin, 103 no secret, 104 platform not installed. */
public class RouterException extends Exception {
    public final int code;

    public RouterException(int code, String pkgName) {
        super("router error " + code + (pkgName == null || pkgName.isEmpty() ? "" : " for " + pkgName));
        this.code = code;
    }
}
