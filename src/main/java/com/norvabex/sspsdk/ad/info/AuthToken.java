/*
 * Reads a token and its lookup key from one adnt JSON entry; AdResponse indexes tokens by that
 * key.
 */
package com.norvabex.sspsdk.ad.info;

import org.json.JSONObject;

class AuthToken {
    public final String token;
    public final String key;

    public AuthToken(JSONObject json) {
        this.token = json.optString("token");
        this.key = json.optString("key");
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
