package com.tapsdk.tapad.oaid.api;

public class OaidException extends Exception {
    public OaidException(String message) {
        super(message);
    }
}
