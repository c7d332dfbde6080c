package com.ae.init;

import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdManager;

public class ConfigAppIdWatcher extends BaseInitWatcher {

    public ConfigAppIdWatcher(int type) {
        super(type);
    }

    @Override
    public boolean isInitDone() {
        // An empty own appId counts as done; otherwise done only when it equals VivoAdManager.getInstance().getKsAppId().
        String appId = VivoAdManager.getInstance().getKsAppId();
        return TextUtils.isEmpty(this.appId) || TextUtils.equals(this.appId, appId);
    }
}
