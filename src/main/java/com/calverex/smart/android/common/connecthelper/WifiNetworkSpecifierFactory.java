/*
 * Creates a new, unconfigured Android WifiNetworkSpecifier.Builder on every call, with nothing
 * preset on it.
 */
package com.calverex.smart.android.common.connecthelper;

import android.net.wifi.WifiNetworkSpecifier;

public final class WifiNetworkSpecifierFactory {
    public static WifiNetworkSpecifier.Builder newWifiNetworkSpecifierBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }
}
