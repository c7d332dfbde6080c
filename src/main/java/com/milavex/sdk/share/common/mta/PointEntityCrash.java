/*
 * Adds a crash message and crash time to the device entity; buildJson starts from the parent's
 * JSON and, only when checkParams accepts the keys, adds the message under the Crash_msg key.
 */
package com.milavex.sdk.share.common.mta;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 增加崩溃日志字段
 */
public abstract class PointEntityCrash extends PointEntityDevice {

    public String crashMsg;
    public long crashTime = 0;

    public void setCrashMsg(String crashMsg) {
        this.crashMsg = crashMsg;
    }

    public String getCrashMsg() {
        return this.crashMsg;
    }

    public void setCrashTime(long crashTime) {
        this.crashTime = crashTime;
    }

    @Override
    public String buildJson(Map<String, Object> keys) {
        if (checkParams(keys)) {

            String json = super.buildJson(keys);
            final JSONTokener tok = new JSONTokener(json);
            // If the parent's output does not parse, the empty catch falls through and the parent
            // JSON is rebuilt and returned without the crash field.
            try {
                final JSONObject obj = new JSONObject(tok);
                // With org.json, putting a null crashMsg removes the key rather than writing a
                // JSON null.
                obj.put("Crash_msg", this.crashMsg);
                return obj.toString();
            } catch (Exception e) {
            }
        }
        return super.buildJson(keys);
    }

}
