// Stand-in for the OPOS process bridge (com.opos.process.bridge): a failed bridged call with its code.
package com.opos.process.bridge.provider;

public class BridgeException extends Exception {
    private final int code;

    public BridgeException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
