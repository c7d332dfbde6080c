/*
 * Reads Android system properties by calling the hidden android.os.SystemProperties.get(String,
 * String) through reflection. The class is loaded on first use and cached in a static field. Any
 * failure to load or call it is logged, and the caller's default is returned.
 */
package com.heytap.mspsdk.util;

import android.annotation.SuppressLint;

import com.heytap.mspsdk.log.MspLog;

import java.lang.reflect.Method;

public class SystemPropertyReflect {

    /**
     * 通过反射拿到SystemProperties 对象 然后得到get方法
     */
    public static Class<?> systemPropertiesClass;

    /**
     * 通过反射获得SystemProperties class
     *
     * @return Class<?>
     */
    @SuppressLint("PrivateApi")
    public static Class<?> loadSystemPropertiesClass() {
        try {
            return Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            MspLog.w("SystemPropertyReflect", e.getMessage());
        }
        return null;
    }

    public static String get(String key, String defValue) {
        if (!isAvailable()) {
            return defValue;
        }
        try {
            // The Method is looked up again on every call; only the Class is cached.
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(null, key, defValue);
        } catch (Throwable e) {
            MspLog.w("SystemPropertyReflect", e.getMessage());
        }
        return defValue;
    }

    public static boolean isAvailable() {
        if (systemPropertiesClass != null) {
            return true;
        }
        // A failed load leaves the field null, so the next call tries the lookup again.
        systemPropertiesClass = loadSystemPropertiesClass();
        return systemPropertiesClass != null;
    }
}
