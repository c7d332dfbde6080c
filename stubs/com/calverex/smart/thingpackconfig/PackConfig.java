// Stand-in for the smart-home packaging config (com.calverex.smart.thingpackconfig): build switches read from the
// app's bool resources by name; a value set here (by a test) comes first
package com.calverex.smart.thingpackconfig;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PackConfig {
    private static final Map<String, Boolean> set = new ConcurrentHashMap<>();

    public static boolean staticValueBoolean(String name, boolean defaultValue) {
        Boolean value = set.get(name);
        if (value != null) return value;
        Application app = MicroContext.getApplication();
        if (app == null) return defaultValue;
        int id = app.getResources().getIdentifier(name, "bool", app.getPackageName());
        return id == 0 ? defaultValue : app.getResources().getBoolean(id);
    }

    /** A switch by name: the value set here, else the app's bool resource, else the default. */
    public static boolean getBoolean(String name, boolean defaultValue) {
        return staticValueBoolean(name, defaultValue);
    }

    public static void setValue(String name, boolean value) {
        set.put(name, value);
    }

    private static final Map<String, String> setStrings = new ConcurrentHashMap<>();

    /** A text switch: the value set here, else the app's string resource of that name, else the default. */
    public static String getString(String name, String defaultValue) {
        String value = setStrings.get(name);
        if (value != null) return value;
        Application app = MicroContext.getApplication();
        if (app == null) return defaultValue;
        int id = app.getResources().getIdentifier(name, "string", app.getPackageName());
        return id == 0 ? defaultValue : app.getString(id);
    }

    public static void setValue(String name, String value) {
        if (value == null) setStrings.remove(name);
        else setStrings.put(name, value);
    }
}
