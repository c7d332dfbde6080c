/*
 * Lazily creates one process-wide instance that hands out a single cached AdConfig2. Its getters
 * read device identifiers, location and network operator from DeviceInfoProvider only when the SDK
 * config's CustomController permits it. The controller is fetched from MilaVexSdk on every call,
 * so a changed config takes effect without rebuilding the provider. When the controller is missing
 * or denies a permission, identifier getters return an empty string, location returns null and the
 * operator falls back to the AdConfig2 default.
 */
package com.milavex.sdk;

import android.location.Location;
import android.text.TextUtils;

import com.milavex.sdk.api.MilaVexSdkConfig;
import com.milavex.sdk.api.CustomController;

public class DeviceInfoManager {

    public static DeviceInfoManager instance;

    public AdConfig2 deviceInfoProvider;

    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                // Checks again inside the lock so that two threads racing past the first check
                // create only one instance.
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }
        return instance;
    }

    public final CustomController getCustomController() {
        MilaVexSdkConfig sdkConfig = MilaVexSdk.getInstance().getConfig();
        return sdkConfig != null ? sdkConfig.customController : null;
    }

    public AdConfig2 getDeviceInfoProvider() {
        // Built on the first call and reused afterwards.
        if (deviceInfoProvider != null) {
            return deviceInfoProvider;
        }

        deviceInfoProvider = new AdConfig2() {
            @Override
            public String getImei1() {
                if (getCustomController() != null && getCustomController().canUsePhoneState()) {
                    // The two IMEI getters request slot 0 and slot 1 separately.
                    return DeviceInfoProvider.getInstance().getDeviceId(0);
                } else {
                    return "";
                }
            }

            @Override
            public String getImei2() {
                if (getCustomController() != null && getCustomController().canUsePhoneState()) {
                    return DeviceInfoProvider.getInstance().getDeviceId(1);
                } else {
                    return "";
                }
            }

            @Override
            public String getOaid() {
                // OAID prefers a non-empty value supplied by the controller. Otherwise it falls
                // back to DeviceInfoProvider, and unlike the other getters it does so even when no
                // controller is configured.
                if (getCustomController() != null && !TextUtils.isEmpty(getCustomController().getOaid())) {
                    return getCustomController().getOaid();
                } else {
                    return DeviceInfoProvider.getInstance().getOaidValue();
                }
            }

            @Override
            public String getAndroidId() {
                if (getCustomController() != null && getCustomController().canUseAndroidId()) {
                    return DeviceInfoProvider.getInstance().getAndroidId();
                } else {
                    return "";
                }
            }

            @Override
            public String getDeviceIdDefault() {
                if (getCustomController() != null && getCustomController().canUsePhoneState()) {
                    return DeviceInfoProvider.getInstance().getDeviceIdDefault();
                } else {
                    return "";
                }
            }

            @Override
            public Location getLocation() {
                if (getCustomController() != null && getCustomController().canReadLocation()) {
                    return DeviceInfoProvider.getInstance().getLocation();
                } else {
                    return null;
                }
            }

            @Override
            public String getNetworkOperator() {
                if (getCustomController() != null && getCustomController().canUsePhoneState()) {
                    return DeviceInfoProvider.getInstance().getNetworkOperatorForUrl();
                } else {
                    // Without phone-state permission, the AdConfig2 base implementation is used
                    // rather than an empty string.
                    return super.getNetworkOperator();
                }
            }
        };
        return deviceInfoProvider;
    }
}
