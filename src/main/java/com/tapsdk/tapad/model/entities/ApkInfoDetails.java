package com.tapsdk.tapad.model.entities;

import org.json.JSONObject;

/**
 * Details of an APK an ad offers.
 */
public class ApkInfoDetails {
    public final String packageName;
    public final String appName;
    public final String versionName;
    public final long apkSize;
    public final String apkMd5;
    public final String downloadUrl;

    public ApkInfoDetails(JSONObject json) {
        packageName = json.optString("package_name");
        appName = json.optString("app_name");
        versionName = json.optString("version_name");
        apkSize = json.optLong("apk_size");
        apkMd5 = json.optString("apk_md5");
        downloadUrl = json.optString("download_url");
    }
}
