package com.tapsdk.tapad;

/**
 * Lets the host decide which device data the SDK may read. Every permission defaults to allowed,
 * and the developer-supplied values default to empty.
 */
public abstract class TapAdCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public TapAdLocation getTapAdLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return "";
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getDevOaid() {
        return "";
    }

    /**
     * Whether the installed-app list may be read.
     */
    public boolean alist() {
        return true;
    }
}
