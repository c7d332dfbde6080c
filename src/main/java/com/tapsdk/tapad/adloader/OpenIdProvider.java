/*
 * Finds the TapTap openid, first from the profile JSON read reflectively through
 * ProfileJsonReader, then from the "taptap_account" entry of the "taptap_sharepreference"
 * preferences. It returns "" when neither source yields one.
 */
package com.tapsdk.tapad.adloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.tapsdk.tapad.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * openid 获取
 */
public class OpenIdProvider {

    public OpenIdProvider() {

    }

    public static OpenIdProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static OpenIdProvider INSTANCE = new OpenIdProvider();
    }

    /**
     * optString gives "" when the key is absent. A null, empty or malformed token throws inside
     * the try and also gives "".
     */
    public final String parseOpenId(String token) {
        try {
            JSONObject accountJson = new JSONObject(token);
            return accountJson.optString("openid");
        } catch (Throwable e) {
            return "";
        }
    }

    public String getOpenId() {
        String openid = "";
        try {
            // getProfileJson returns "" when the profile can't be read. Parsing "" throws
            // JSONException, which is caught, leaving openid as "".
            JSONObject profileJson = new JSONObject(ProfileJsonReader.getProfileJson());
            if (profileJson.has("openid")) {
                openid = profileJson.getString("openid");
            }
        } catch (JSONException e) {
        }

        // The stored account is consulted only when the profile gave no openid. Any failure there,
        // such as AppContext.context being null, is swallowed.
        if (openid == null || openid.length() == 0) {
            //从保存的文件内读取
            try {
                SharedPreferences sharedPreferences =
                        AppContext.context.getSharedPreferences(
                                "taptap_sharepreference", Context.MODE_PRIVATE);
                String token = sharedPreferences.getString("taptap_account", "");
                openid = parseOpenId(token);
            } catch (Throwable throwable) {
            }
        }
        return openid;
    }

}
