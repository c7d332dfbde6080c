package app.config;

/**
 * Build configuration constants
 */
public final class ConfigConstants {

    /**
     * Debug mode flag
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * Library package name
     */
    public static final String SDK_PACKAGE = "com.qumeng.advlib";

    /**
     * Build type identifier
     */
    public static final String BUILD_TYPE = "release";

    /**
     * As a compile-time constant, this value is inlined into the classes that use it.
     */
    public static final String UPDATE_CHANNEL = "update";
}
