package com.tapsdk.tapad.model.entities;

import org.json.JSONObject;

/**
 * Answer of "/user_activities/report".
 */
public class UserActionResult {
    public final boolean success;

    public UserActionResult(JSONObject json) {
        success = json.optBoolean("success");
    }
}
