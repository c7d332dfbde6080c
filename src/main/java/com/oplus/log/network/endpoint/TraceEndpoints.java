package com.oplus.log.network.endpoint;

public class TraceEndpoints {

    // user trace net endpoint
    public static String getBaseUrl() {
        // Constant string with a scheme, so every call returns the same value.
        return "https://trace.example";
    }
}
