package com.tapsdk.tapad.internal.metrics.util;

/**
 * Helper class to group HTTP status codes based on their values.
 *
 */
public class HttpStatusCodes {

    /**
     * Each range includes both ends; for example 204 is in the success range and 404 in the client
     * error range.
     */
    public static final int SUCCESS_MIN = 200;
    public static final int SUCCESS_MAX = 299;
    public static final int REDIRECT_MIN = 300;
    public static final int REDIRECT_MAX = 399;
    public static final int CLIENT_ERROR_MIN = 400;
    public static final int CLIENT_ERROR_MAX = 499;
    public static final int SERVER_ERROR_MIN = 500;
    public static final int SERVER_ERROR_MAX = 599;
}
