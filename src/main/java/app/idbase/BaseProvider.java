package app.idbase;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.idcheck.TokenValidator;

/**
 * Answers id lookups from a cache of values with expiry; ids missing or expired are handed to
 * applyDefaults (with refresh = true when some had expired), which fills the cache.
 */
public abstract class BaseProvider {
    public final Map<String, TokenValidator> cache = new ConcurrentHashMap<>();

    public abstract void applyDefaults(Context context, List<String> pending, boolean refresh);

    /** Each asked id with its value; "" for one that could not be had. */
    public HashMap<String, String> fetchIds(Context context, List<String> ids) {
        List<String> pending = new ArrayList<>();
        boolean refresh = false;
        for (String id : ids) {
            TokenValidator t = cache.get(id);
            if (t == null || !t.isValid(id)) {
                pending.add(id);
                refresh |= t != null;
            }
        }
        if (!pending.isEmpty()) applyDefaults(context, pending, refresh);
        HashMap<String, String> result = new HashMap<>();
        for (String id : ids) {
            TokenValidator t = cache.get(id);
            result.put(id, t == null || t.token == null ? "" : t.token);
        }
        return result;
    }
}
