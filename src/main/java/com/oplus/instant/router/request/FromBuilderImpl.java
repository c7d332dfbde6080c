/*
 * Collects string pairs and renders them as a single JSON object string; the trace id is stored
 * under "t" and the scene under "m", and a repeated key keeps its last value.
 */
package com.oplus.instant.router.request;

import com.oplus.instant.router.Instant;
import com.oplus.instant.router.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FromBuilderImpl extends Instant.FromBuilder {
    public Map<String, String> fields = new HashMap();

    @Override
    public Instant.FromBuilder setTraceId(String traceId) {
        this.fields.put("t", traceId);
        return this;
    }

    @Override
    public Instant.FromBuilder setScene(String scene) {
        this.fields.put("m", scene);
        return this;
    }

    @Override
    public Instant.FromBuilder set(String key, String value) {
        this.fields.put(key, value);
        return this;
    }

    @Override
    public String build() {
        JSONObject json = new JSONObject();
        try {
            // HashMap order is unspecified, so the key order in the output can vary; a null key
            // makes put throw, and the catch keeps whatever pairs were added before it.
            for (String k : this.fields.keySet()) {
                json.put(k, this.fields.get(k));
            }
        } catch (JSONException e) {
            DebugLog.logThrowable("FromBuilderImpl", e);
        }
        return json.toString();
    }
}
