package com.iab.omid.library.mmadbridge.adsession;

public enum ErrorType {
    GENERIC("generic"), VIDEO("video"), MEDIA("media");

    private final String value;

    ErrorType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
