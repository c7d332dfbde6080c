package com.calverex.android.universal.apimanager.util;

import java.lang.reflect.Method;

/**
 * Finds a module's public method by name; null when it has none.
 */
public class ReflectionUtils {
    public static Method getMethod(Class<?> clazz, String name) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name)) return method;
        }
        return null;
    }
}
