package com.milavex.sdk;

/**
 * Holds a lazily created shared enable flag.
 */
public class InstanceConfig {
    public static volatile InstanceConfig instance;
    public Boolean initialEnabled;
    public boolean enabled;

    /**
     * Always returns true.
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Returns the shared configuration.
     *
     * 返回单实例配置。
     */
    public static InstanceConfig getInstance() {
        if (instance == null) {
            synchronized (InstanceConfig.class) {
                if (instance == null) {
                    instance = new InstanceConfig();
                }
            }
        }
        return instance;
    }

    public final void onEnabledChanged() {
    }

    /**
     * Sets the enabled flag; the first value passed is also kept as the initial value.
     */
    public void setEnabled(boolean isEnabled, boolean clearCache) {
        if (initialEnabled == null) {
            initialEnabled = isEnabled;
        }
        if (enabled != isEnabled) {
            onEnabledChanged();
        }
        enabled = isEnabled;
    }
}
