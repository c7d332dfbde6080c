// Stand-in for the mini-app client API (com.cyrifen.smart.miniappclient.api): the interface the container implements.
package com.cyrifen.smart.miniappclient.api;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

public interface IThingMiniAppClient {
    void clearCache();
    Fragment getMiniAppFragmentByUrl(Context context, String url, Bundle params);
    void openMiniAppByAppId(Context context, String appId, String appVersion, Bundle params);
    void openMiniAppByQrcode(Context context, String url, Bundle params);
    void openMiniAppByUrl(Context context, String url, Bundle params);
    void preloadMiniApp(String appId);
}
