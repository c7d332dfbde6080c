package com.ae.init;

import android.text.TextUtils;

import com.vivo.mobilead.manager.f_2;

public class ConfigAppIdWatcher extends BaseInitWatcher {

    public ConfigAppIdWatcher(int type) {
        super(type);
    }

    @Override
    public boolean isInitDone() {
        // An empty own appId counts as done; otherwise done only when it equals f_2.b().c().
        String appId = f_2.b().c();
        return TextUtils.isEmpty(this.appId) || TextUtils.equals(this.appId, appId);
    }
}
