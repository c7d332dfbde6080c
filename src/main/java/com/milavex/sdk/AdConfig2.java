package com.milavex.sdk;

import android.location.Location;

/** The device identity the SDK may report, as the app's privacy controller allows it. */
public abstract class AdConfig2 {
    public abstract String getImei1();

    public abstract String getImei2();

    public abstract String getOaid();

    public abstract String getAndroidId();

    public abstract String getDeviceIdDefault();

    public abstract Location getLocation();

    /** The network operator; unknown ("") unless a subclass may read it. */
    public String getNetworkOperator() {
        return "";
    }
}
