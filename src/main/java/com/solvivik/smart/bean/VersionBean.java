package com.solvivik.smart.bean;

import com.solvivik.smart.updapte.UpdateBean;

/**
 * An app version offered for update; its apk address is the update's resource URL.
 */
public class VersionBean extends UpdateBean {

    public String getApkUrl() {
        return getResUrl();
    }

    public void setApkUrl(String apkUrl) {
        setResUrl(apkUrl);
    }
}
