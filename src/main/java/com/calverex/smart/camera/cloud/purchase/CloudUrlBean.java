/*
 * Holds one domain entry from the cloud storage URL query, with setters that fill it in.
 */
package com.calverex.smart.camera.cloud.purchase;

import android.text.TextUtils;

public class CloudUrlBean {
    private String key;
    private String appDomain;
    private String path;
    private String uri;
    private String appPort;

    /**
     * Returns path when it is non-empty, otherwise appDomain: with path p and appDomain d it
     * returns p, and with path empty or null it returns d.
     */
    public String getAppDomain() {
        if (TextUtils.isEmpty(path)){
            return appDomain;
        }else {
            return path;
        }
    }

    public String getAppPort() {
        return appPort;
    }

    public String getKey() {
        return key;
    }

    public String getUri() {
        return uri;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }

    public void setAppPort(String appPort) {
        this.appPort = appPort;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
