package com.norvabex.sspsdk;

/**
 * Host overrides of device data and privacy switches. The defaults let the SDK read the device
 * itself and pass nothing else; a host subclasses it and overrides what it wants.
 */
public abstract class QyCustomMade {
    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneMacAddress() {
        return true;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevAndroidId() {
        return null;
    }

    public String getDevMac() {
        return null;
    }

    public String getWifiSSID() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public QyLocation getQyLocation() {
        return null;
    }

    public String getQyid() {
        return null;
    }

    public String getIqid() {
        return null;
    }

    public String getUserType() {
        return null;
    }

    public String getChannelId() {
        return null;
    }

    public String getDeviceFingerprint() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserCookie() {
        return null;
    }

    public int getAppMode() {
        return 0;
    }

    public String getPersonalAdSwitch() {
        return null;
    }

    public String getAdxAdSwitch() {
        return null;
    }

    /** Whether the SDK may show download progress notifications. */
    public boolean canUseNotification() {
        return true;
    }

    /** Lets the host handle a registration click itself; true when it did. */
    public boolean registration(String url) {
        return false;
    }
}
