// Stand-in for the V8 JavaScript engine (com.cyrifen.smart.v8): a JS object, as a map of values.
package com.cyrifen.smart.v8;

import java.util.LinkedHashMap;
import java.util.Map;

public class V8Object {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public V8Object add(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
