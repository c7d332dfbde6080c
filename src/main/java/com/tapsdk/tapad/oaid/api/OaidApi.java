package com.tapsdk.tapad.oaid.api;

/**
 * The OAID the host passed to the SDK, sent as prime id; null until set.
 */
public class OaidApi {
    public static volatile String defaultOaid;
}
