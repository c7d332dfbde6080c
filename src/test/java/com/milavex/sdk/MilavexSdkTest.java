package com.milavex.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.NativeAdData;
import com.milavex.sdk.api.NativeAdLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MilavexSdkTest extends MilavexTestBase {
    @Test
    public void initSplitsAppIdAndFetchesRemoteConfig() throws Exception {
        waitUntil(() -> initResult.get() != null && server.count("/sdk/app_cfg") > 0);
        assertEquals("ok", initResult.get());
        assertEquals("app1", MilaVexSdk.getInstance().getAppId());
        assertEquals("ch7", MilaVexSdk.getInstance().getConfig().channelId);
        waitUntil(() -> "acc-app1".equals(AdConfigManager.getInstance().getAccountId()));
    }

    @Test
    public void nativeAdLoadsFromServerAndReportsShowAndClick() throws Exception {
        final AtomicReference<ArrayList<NativeAdData>> loaded = new AtomicReference<>();
        NativeUnifiedAd ad = new NativeUnifiedAd(request("native-slot"), new NativeAdLoadListener() {
            @Override
            public void onAdLoad(ArrayList<NativeAdData> ads) {
                loaded.set(ads);
            }

            @Override
            public void onAdError(AdError error) {
                fail(error.toString());
            }
        });
        ad.loadAd();
        waitUntil(() -> loaded.get() != null);
        NativeAdData data = loaded.get().get(0);
        assertEquals("Ad for native-slot", data.getTitle());
        assertEquals("native-slot", server.bidRequests.get(0).imp.get(0).tagid);
        View view = new View(app);
        data.bindView(view);
        view.performClick();
        waitUntil(() -> server.count("/track/show") > 0 && server.count("/track/click") > 0);
        ad.release();
    }
}
