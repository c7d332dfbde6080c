/*
 * Holds extra per-request values in a concurrent map; putValue silently ignores a null key or
 * value because ConcurrentHashMap rejects nulls.
 */
package qrom.component.wup.dispatch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Attributes {
    public Map<String, Object> values;

    public Attributes() {
        values = new ConcurrentHashMap<String, Object>();
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void putValue(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        values.put(key, value);
    }
}
