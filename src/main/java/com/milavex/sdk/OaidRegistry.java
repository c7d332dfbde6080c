package com.milavex.sdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Gets the OAID: the app's controller may supply it; reading it from the phone's vendor service
 * is not supported here (UnsupportedAdLoader answers with an error).
 */
public final class OaidRegistry {
    private static OaidRegistry instance;
    private final AdLoader loader = new UnsupportedAdLoader();

    public static synchronized OaidRegistry getInstance(Context context) {
        if (instance == null) instance = new OaidRegistry();
        return instance;
    }

    public void register(OaidCallback callback) {
        String oaid = DeviceInfoProvider.customController != null ? DeviceInfoProvider.customController.getOaid() : null;
        if (!TextUtils.isEmpty(oaid)) {
            callback.onSuccess(oaid);
        } else {
            loader.load(callback);
        }
    }
}
