/*
 * Wraps one SharedPreferences file, opened through the application context. Typed reads go through
 * get, which picks the getter from the default value's runtime type. Writes from put and remove
 * build up in one lazily created editor, and none of them are stored until apply is called.
 */
package com.heytap.mspsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences Helper Class
 * Example:
 *  boolean haveSent = (boolean) new SharedPrefsHelper(getContext(), "demo_prefs", 0)
 *          .get("have_sent", false);
 * <p/>
 **/
public class SharedPrefsHelper {
    public SharedPreferences preferences = null;
    /**
     * Stays null until the first put or remove, then is shared by every later put and remove,
     * including after apply.
     */
    public SharedPreferences.Editor editor = null;

    /**
     * create a helper object.
     *
     * @param sharedPreferencesName SharedPreferences name.
     * @param mode Context.MODE_PRIVATE: to create a private SharedPreferences; Context.MODE_MULTI_PROCESS
     *             to create a shared SharedPreferences.
     */
    public SharedPrefsHelper(Context context, String sharedPreferencesName, int mode) {
        this.preferences = context.getApplicationContext().getSharedPreferences(sharedPreferencesName, mode);
    }

    /**
     * The value's runtime type picks the setter; Boolean is checked before the numeric types, and
     * a Set is stored as a string set.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPrefsHelper put(String key, Object value) {
        assert preferences != null;

        if (editor == null) {
            editor = preferences.edit();
        }

        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Strings and null reach this branch; any other type, such as Double, throws
            // ClassCastException at the String cast.
            editor.putString(key, (String) value);
        }

        return this;
    }

    @SuppressLint("CommitPrefEdits")
    @SuppressWarnings("unchecked")
    public SharedPrefsHelper remove(String key) {
        assert preferences != null;

        if (editor == null) {
            editor = preferences.edit();
        }

        editor.remove(key);

        return this;
    }

    /**
     * The default value's type picks the getter, so get("n", 0) reads an int and get("n", 0L)
     * reads a long; a null default falls into the getString branch.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        assert preferences != null;

        Object out = null;

        if (defaultValue instanceof Boolean) {
            out = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            out = preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Integer) {
            out = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            out = preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Set) {
            out = preferences.getStringSet(key, (Set<String>) defaultValue);
        } else {
            out = preferences.getString(key, (String) defaultValue);
        }

        // A null result, such as a missing string key with a null default, comes back as the
        // default value itself.
        return out == null ? defaultValue : (T) out;
    }

    /**
     * Does nothing if put or remove was never called; otherwise it commits the pending edits
     * asynchronously.
     */
    public void apply() {
        if (editor != null) {
            editor.apply();
        }
    }
}
