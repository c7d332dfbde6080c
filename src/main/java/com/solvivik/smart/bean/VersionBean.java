package com.solvivik.smart.bean;

/**
 * An app version offered for update.
 */
public class VersionBean {
    private String apkUrl;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
