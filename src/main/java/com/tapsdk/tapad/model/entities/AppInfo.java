package com.tapsdk.tapad.model.entities;

/**
 * The app an ad promotes.
 */
public class AppInfo {
    public final String packageName;
    public final String appName;
    public final String appSize;
    public final String appDeveloper;
    public final String appVersion;
    public final String appPrivacyPolicy;
    public final String appDescUrl;
    public final String appPermissionsLink;
    public final ImageInfo appIconImage;
    public final float tapScore;
    public final String apkMd5;

    public AppInfo(TapAdResp.AppInfo app) {
        packageName = app.getPackageName();
        appName = app.getAppName();
        appSize = app.getAppSize();
        appDeveloper = app.getAppDeveloper();
        appVersion = app.getAppVersion();
        appPrivacyPolicy = app.getAppPrivacyPolicy();
        appDescUrl = app.getAppDescUrl();
        appPermissionsLink = app.getAppPermissionsLink();
        appIconImage = app.hasAppIconImage() ? new ImageInfo(app.getAppIconImage()) : null;
        tapScore = app.getTapScore();
        apkMd5 = app.getApkMd5();
    }
}
