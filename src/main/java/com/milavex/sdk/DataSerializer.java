package com.milavex.sdk;

import org.json.JSONObject;

import java.util.Map;

/** Turns the app's custom data into the JSON text sent with init and session events. */
public final class DataSerializer {
    public static String serialize(Map<String, Object> data) {
        return data == null ? null : new JSONObject(data).toString();
    }
}
