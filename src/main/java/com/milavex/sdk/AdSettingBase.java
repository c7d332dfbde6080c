package com.milavex.sdk;

import android.app.Activity;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

/** Base of an ad's per-type settings (parsed from the bid's setting map); holds the ad's privacy dialog. */
public abstract class AdSettingBase {
    public final MilavexAdUnit adUnit;
    public PrivacyDialog privacyDialog;

    public AdSettingBase(MilavexAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    /** Whether the landing page opens inside the app rather than in a browser. */
    public abstract boolean isOpenInApp();

    /** The settings as report params; in-app opening is sent only when off, as "dis_open_inapp". */
    public HashMap<String, Object> toParamMap() {
        HashMap<String, Object> params = new HashMap<>();
        if (!isOpenInApp()) params.put("dis_open_inapp", false);
        return params;
    }

    /** Builds (once) the app-info/privacy dialog of the ad on the activity. */
    public void initPrivacyDialog(Activity activity, MilavexAdUnit unit, PrivacyDialog.PrivacyDialogCallback callback) {
        if (activity == null) return;
        if (privacyDialog == null) privacyDialog = new PrivacyDialog(activity, unit);
        privacyDialog.setCallback(callback);
    }

    public void showPrivacyDialog() {
        if (privacyDialog != null && !privacyDialog.isShowing()) privacyDialog.show();
    }
}
