package com.ae.init;

import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdManager;

public class SdkAppIdWatcher extends BaseInitWatcher {

    public SdkAppIdWatcher(int type) {
        super(type);
    }

    @Override
    public boolean isInitDone() {
        // An empty own appId counts as done; otherwise done only when it equals VivoAdManager.getInstance().getCsjAppId().
        String appId = VivoAdManager.getInstance().getCsjAppId();
        return TextUtils.isEmpty(this.appId) || TextUtils.equals(this.appId, appId);
    }
}
