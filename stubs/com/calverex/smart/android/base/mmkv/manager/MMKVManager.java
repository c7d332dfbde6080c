// Stand-in for the smart-home cloud SDK (com.calverex): a named key/value store (kept in the app's
// SharedPreferences of that name)
package com.calverex.smart.android.base.mmkv.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKVManager {
    private final SharedPreferences prefs;

    public MMKVManager(Context context, String name) { prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE); }

    public String getString(String key, String def) { return prefs.getString(key, def); }

    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }

    public void clear() { prefs.edit().clear().apply(); }
}
