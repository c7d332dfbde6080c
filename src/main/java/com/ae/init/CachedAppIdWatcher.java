package com.ae.init;

import android.text.TextUtils;

import com.vivo.mobilead.manager.f_2;

public class CachedAppIdWatcher extends BaseInitWatcher {

    public CachedAppIdWatcher(int type) {
        super(type);
    }

    @Override
    public boolean isInitDone() {
        String appId = f_2.b().a();
        // An empty own appId counts as done; otherwise done only when it equals f_2.b().a().
        return TextUtils.isEmpty(this.appId) || TextUtils.equals(this.appId, appId);
    }
}
