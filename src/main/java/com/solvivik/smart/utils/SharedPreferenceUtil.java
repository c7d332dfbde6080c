package com.solvivik.smart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The app's key/value store. init(context) is called once from the Application before any read.
 * get/put pick the preference type from the value; other objects are stored as JSON text.
 */
public class SharedPreferenceUtil {
    private static final String NAME = "smart_config";
    private static final SharedPreferenceUtil INSTANCE = new SharedPreferenceUtil();
    private SharedPreferences sp;

    public static SharedPreferenceUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof CharSequence || value == null) editor.putString(key, value == null ? null : value.toString());
        else editor.putString(key, JSON.toJSONString(value));
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value;
        if (defaultValue instanceof Boolean) value = sp.getBoolean(key, (Boolean) defaultValue);
        else if (defaultValue instanceof Integer) value = sp.getInt(key, (Integer) defaultValue);
        else if (defaultValue instanceof Long) value = sp.getLong(key, (Long) defaultValue);
        else if (defaultValue instanceof Float) value = sp.getFloat(key, (Float) defaultValue);
        else if (defaultValue instanceof CharSequence || defaultValue == null) value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        else {
            String json = sp.getString(key, null);
            value = json == null ? defaultValue : JSON.parseObject(json, defaultValue.getClass());
        }
        return (T) value;
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
