package com.tapsdk.tapad.internal.network;

import com.tapsdk.tapad.internal.network.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's JSON envelope {"success":..,"now":..,"data":{..}}. data is built through the data
 * class's (JSONObject) constructor and is null when the reply has no object under "data".
 */
public class ResponseBean<T> {
    public final boolean success;
    public final long now;
    public final T data;

    public ResponseBean(JSONObject json, Class<T> dataClass) throws JSONException {
        success = json.optBoolean("success", true);
        now = json.optLong("now");
        JSONObject dataJson = json.optJSONObject("data");
        data = dataJson != null ? JsonUtils.fromJsonObject(dataJson, dataClass) : null;
    }
}
