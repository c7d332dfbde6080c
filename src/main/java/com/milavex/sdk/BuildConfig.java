package com.milavex.sdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.milavex.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "4.2.2.1";
    public static final String BUILD_TIME = "2025-09-09 19:27:02";
}
