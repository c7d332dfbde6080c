/*
 * Persists cipher keys and positive integers in one private SharedPreferences file, under
 * caller-chosen string keys. Keys are stored as strings from KeyCodec.encodeKey and read back
 * through KeyCodec.decodePublicKey. Every method first rejects a null context or an empty key,
 * answering null, false or 0, or doing nothing.
 */
package qrom.component.wup.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.Key;
import java.security.PublicKey;

/**
 * 公钥、密钥存储
 */
public class CipherKeyStore {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("ciperkeyutil_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty or when decoding
     * throws, so callers cannot tell a missing key from a corrupt one.
     */
    public static PublicKey loadPublicKey(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences prefs = getPrefs(context);
        String encodedKey = prefs.getString(key, "");
        if (TextUtils.isEmpty(encodedKey)) {
            return null;
        }
        try {
            return KeyCodec.decodePublicKey(encodedKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Zero and negative values are refused, so a 0 from getInt means the key was never saved.
     */
    public static boolean saveInt(Context context, String key, int value) {
        if (context == null || TextUtils.isEmpty(key) || value <= 0) {
            return false;
        }
        SharedPreferences prefs = getPrefs(context);
        return prefs.edit().putInt(key, value).commit();
    }

    /**
     * commit() writes synchronously and its result is returned; an exception from encoding also
     * yields false.
     */
    public static boolean saveKey(Context context, String key, Key priKey) {
        if (context == null || TextUtils.isEmpty(key) || priKey == null) {
            return false;
        }
        try {
            String encodedKey = KeyCodec.encodeKey(priKey);
            SharedPreferences prefs = getPrefs(context);
            return prefs.edit().putString(key, encodedKey).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only string entries count; an int stored by saveInt under the same key makes getString throw
     * ClassCastException.
     */
    public static boolean hasKey(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        String value = getPrefs(context).getString(key, "");
        return !TextUtils.isEmpty(value);
    }

    public static int getInt(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return 0;
        } else {
            return getPrefs(context).getInt(key, 0);
        }
    }

    public static void remove(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getPrefs(context).edit().remove(key).commit();
    }
}
