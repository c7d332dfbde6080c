// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): no network; a reward-video request for a pid is answered on the main thread with an ad built from it.
package com.alimm.tanx.ui;

import android.content.Context;

import com.alimm.tanx.core.ad.listener.ITanxAdLoader;

public class TanxSdk {
    public static final String SDK_VERSION = "4.2.0";
    private static String appId;

    /** The SDK needs the media's app id and key. */
    public static boolean init(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) return false;
        TanxSdk.appId = appId;
        return true;
    }

    public static boolean isInit() {
        return appId != null;
    }

    public static SdkManager getSDKManager() {
        return context -> new ITanxAdLoader.RewardLoader();
    }

    public interface SdkManager {
        ITanxAdLoader createAdLoader(Context context);
    }
}
