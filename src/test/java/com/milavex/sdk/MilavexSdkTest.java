package com.milavex.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.milavex.sdk.base.activity.FeedBackAct;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.Bid;
import org.robolectric.Robolectric;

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
        AdConfigManager.getInstance().refreshNow();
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

    @Test
    public void anEmptyNativeLoadReportsAnErrorToTheListener() throws Exception {
        final AtomicReference<AdError> failed = new AtomicReference<>();
        NativeUnifiedAd ad = new NativeUnifiedAd(request("native-empty-slot"), new NativeAdLoadListener() {
            @Override public void onAdLoad(ArrayList<NativeAdData> ads) { fail("loaded"); }
            @Override public void onAdError(AdError error) { failed.set(error); }
        });
        ad.onAdsLoaded(new ArrayList<>(), ad.loadParams);
        waitUntil(() -> failed.get() != null);
        assertEquals(AdError.ERROR_AD_INFORMATION_LOSE, failed.get());
    }

    @Test
    public void feedbackScreenSendsTheChosenReasonOnce() throws Exception {
        waitUntil(() -> initResult.get() != null);
        Bid bid = new Bid.Builder().setId("b1").setAdid("ad-7").setTitle("t").build();
        MilavexAdUnit unit = new MilavexAdUnit(bid, "resp", "b1", new AdLoadParams(request("fb-slot"), 5));
        Intent intent = new Intent(app, FeedBackAct.class).putExtra("info", unit);
        FeedBackAct activity = Robolectric.buildActivity(FeedBackAct.class, intent).setup().get();
        ((RadioButton) activity.findViewById(R.id.fb_rb_uninterested)).setChecked(true);
        activity.submitButton.performClick();
        activity.submitButton.performClick();
        waitUntil(() -> server.count("/sdk/feedback") > 0 && activity.isFinishing());
        String body = server.requests.get(server.requests.size() - 1).getBody().readUtf8();
        assertTrue(body, body.contains("\"sid\":\"fb-slot\"") && body.contains("\"crid\":\"ad-7\""));
        assertEquals(1, server.count("/sdk/feedback"));
    }
}
