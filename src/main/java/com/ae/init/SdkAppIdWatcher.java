package com.ae.init;

import android.text.TextUtils;

import com.vivo.mobilead.manager.f_2;

public class SdkAppIdWatcher extends BaseInitWatcher {

    public SdkAppIdWatcher(int type) {
        super(type);
    }

    @Override
    public boolean isInitDone() {
        // An empty own appId counts as done; otherwise done only when it equals f_2.b().d().
        String appId = f_2.b().d();
        return TextUtils.isEmpty(this.appId) || TextUtils.equals(this.appId, appId);
    }
}
