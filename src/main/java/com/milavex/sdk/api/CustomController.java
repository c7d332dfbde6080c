package com.milavex.sdk.api;

import android.location.Location;

import java.util.List;

/**
 * The app's privacy controls: what the SDK may read itself, and values the app supplies instead.
 * By default the SDK may read everything and the app supplies nothing.
 */
public abstract class CustomController {
    public boolean canUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean canReadLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public boolean canUseWifiState() {
        return true;
    }

    public boolean canUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public List<String> getInstallPackages() {
        return null;
    }
}
