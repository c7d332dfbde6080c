package com.ae.init;

import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdManager;

public class CachedAppIdWatcher extends BaseInitWatcher {

    public CachedAppIdWatcher(int type) {
        super(type);
    }

    @Override
    public boolean isInitDone() {
        String appId = VivoAdManager.getInstance().getGdtAppId();
        // An empty own appId counts as done; otherwise done only when it equals VivoAdManager.getInstance().getGdtAppId().
        return TextUtils.isEmpty(this.appId) || TextUtils.equals(this.appId, appId);
    }
}
