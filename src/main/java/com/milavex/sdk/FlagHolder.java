package com.milavex.sdk;

public class FlagHolder {
     /**
      * Public and writable from anywhere; isEnabled returns it as is.
      */
     public static boolean enabled = false; // Default to false (disabled)

    // 获取标志
    public static boolean isEnabled() {
        return enabled;
    }
}
