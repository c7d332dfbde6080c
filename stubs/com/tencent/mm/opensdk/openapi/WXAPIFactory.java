// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): WeChat is not on this machine, so a
// request is handed to WeChat only when its package is installed; the handle keeps the requests
// it was given.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final List<Object> SENT = new ArrayList<>();

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(Object request) {
                if (appId == null || appId.isEmpty()) {
                    return false;
                }
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
                SENT.add(request);
                return true;
            }
        };
    }
}
