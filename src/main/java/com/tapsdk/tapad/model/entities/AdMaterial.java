package com.tapsdk.tapad.model.entities;

import org.json.JSONObject;

/**
 * Material answer of the "AdMaterial" client.
 */
public class AdMaterial {
    public final ApkInfoDetails apkInfo;

    public AdMaterial(JSONObject json) {
        JSONObject apk = json.optJSONObject("apk_info");
        apkInfo = apk != null ? new ApkInfoDetails(apk) : null;
    }
}
