package com.ae;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ae.i.k.kuaishou.splash.KsSplashLoadListenerWrapper;
import com.ae.i.k.t.TTAdNativeImpl;
import com.ae.i.k.t.TTAdProxy;
import com.ae.i.k.t.a.b.CsjSplashListenerWrapper;
import com.ae.init.AdWatchers;
import com.ae.init.ads.kwad.feed.FeedLoadListener;
import com.ae.init.ads.kwad.interstitial.InterstitialLoadDelegate;
import com.ae.init.ads.kwad.reward.RewardLoadListener;
import com.ae.init.gdt.GDTAdProxy;
import com.ae.init.gdt.NativeUnifiedAdProxy;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.ThirdReportUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** vivo's mediation hooks: CSJ, Kuaishou and GDT loads, shows and clicks are reported while the media's app id differs from vivo's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationHooksTest {
    private final List<Object> got = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        ThirdReportUtil.reports.clear();
        VivoAdManager.getInstance().setThirdAppIds("csj-vivo", "gdt-vivo", "ks-vivo");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listener of the given interface that keeps every argument it is called with. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            got.add(m.getName());
            if (args != null) Collections.addAll(got, args);
            return null;
        });
    }

    @Test
    public void csjInitAndLoadsAreReportedOnlyForAnotherAppId() {
        AdWatchers.getInstance().getWatcher(AdWatchers.TYPE_FIRST).init(activity, "csj-media");
        assertTrue(ThirdReportUtil.reports.get(0).startsWith("init:1:csj-media:" + activity.getPackageName()));

        TTAdNative adNative = new TTAdNativeImpl(TTAdSdk.getAdManager().createAdNative(activity));
        adNative.loadFeedAd(new AdSlot.Builder().setCodeId("887").setAdCount(2).build(), recorder(TTAdNative.FeedAdListener.class));
        idle();
        assertEquals("onFeedAdLoad", got.get(0));
        assertEquals(2, ((List<TTFeedAd>) got.get(1)).size());
        assertTrue(ThirdReportUtil.reports.contains("request:887:1"));
        assertTrue(ThirdReportUtil.reports.contains("load:887:1"));

        TTAdNative.CSJSplashAdListener splash = recorder(TTAdNative.CSJSplashAdListener.class);
        assertTrue(TTAdProxy.wrapListener(splash, "900", TTAdProxy.TYPE_SPLASH) instanceof CsjSplashListenerWrapper);
        TTAdProxy.trackSplashRequest("900");
        assertTrue(ThirdReportUtil.reports.contains("request:900:7"));

        // The same app id as vivo's: nothing to report, listeners stay as they are.
        AdWatchers.getInstance().getWatcher(AdWatchers.TYPE_FIRST).init(activity, "csj-vivo");
        int before = ThirdReportUtil.reports.size();
        TTAdProxy.trackSplashRequest("901");
        assertSame(splash, TTAdProxy.wrapListener(splash, "901", TTAdProxy.TYPE_SPLASH));
        assertEquals(before, ThirdReportUtil.reports.size());
    }

    @Test
    public void kuaishouFeedAndRewardShowsAndClicksAreReported() {
        KsLoadManager manager = KsAdSDK.getLoadManager();
        KsScene scene = new KsScene.Builder(4001).build();
        manager.loadConfigFeedAd(scene, new FeedLoadListener(recorder(KsLoadManager.FeedAdListener.class), "4001"));
        manager.loadRewardVideoAd(scene, new RewardLoadListener(recorder(KsLoadManager.RewardVideoAdListener.class), "4001"));
        idle();
        KsFeedAd feed = ((List<KsFeedAd>) got.get(got.indexOf("onFeedAdLoad") + 1)).get(0);
        KsRewardVideoAd reward = ((List<KsRewardVideoAd>) got.get(got.indexOf("onRewardVideoAdLoad") + 1)).get(0);

        feed.setAdInteractionListener(recorder(KsFeedAd.AdInteractionListener.class));
        View view = feed.getFeedView(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        view.performClick();
        reward.setRewardAdInteractionListener(recorder(KsRewardVideoAd.RewardAdInteractionListener.class));
        reward.showRewardVideoAd(activity, new KsVideoPlayConfig());

        assertTrue(ThirdReportUtil.reports.containsAll(List.of("load:4001:10", "show:4001:10", "click:4001:10", "load:4001:8")));
        assertTrue(got.containsAll(List.of("onAdShow", "onAdClicked", "onRewardVerify", "onPageDismiss")));
    }

    @Test
    public void kuaishouSplashAndInterstitialAreWrapped() {
        KsLoadManager manager = KsAdSDK.getLoadManager();
        KsScene scene = new KsScene.Builder(5002).build();
        manager.loadSplashScreenAd(scene, new KsSplashLoadListenerWrapper(recorder(KsLoadManager.SplashScreenAdListener.class), "5002"));
        manager.loadInterstitialAd(scene, new InterstitialLoadDelegate(recorder(KsLoadManager.InterstitialAdListener.class), "5002"));
        manager.loadConfigFeedAd(new KsScene.Builder(0).build(), new FeedLoadListener(recorder(KsLoadManager.FeedAdListener.class), "0"));
        idle();
        KsSplashScreenAd splash = (KsSplashScreenAd) got.get(got.indexOf("onSplashScreenAdLoad") + 1);
        KsInterstitialAd interstitial = ((List<KsInterstitialAd>) got.get(got.indexOf("onInterstitialAdLoad") + 1)).get(0);

        View view = splash.getView(activity, recorder(KsSplashScreenAd.SplashScreenAdInteractionListener.class));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        interstitial.setAdInteractionListener(recorder(KsInterstitialAd.AdInteractionListener.class));
        interstitial.showInterstitialAd(activity, new KsVideoPlayConfig());

        assertTrue(ThirdReportUtil.reports.containsAll(List.of("load:5002:7", "show:5002:7", "load:5002:13", "show:5002:13")));
        assertTrue(got.containsAll(List.of("onAdShowStart", "onAdShow", "onAdClosed")));
        // A failed load is passed on and not reported.
        assertEquals(40003, got.get(got.indexOf("onError") + 1));
        assertFalse(ThirdReportUtil.reports.contains("load:0:10"));
    }

    @Test
    public void gdtNativeAdIsProxiedAndItsExposureAndClickReported() {
        AdWatchers.getInstance().getWatcher(AdWatchers.TYPE_SECOND).init(activity, "gdt-media");
        NativeADUnifiedListener listener = GDTAdProxy.wrapListener(recorder(NativeADUnifiedListener.class), "gdt-media");
        new NativeUnifiedAD(activity, "pos-5", listener).loadData(1);
        idle();
        NativeUnifiedADData ad = ((List<NativeUnifiedADData>) got.get(1)).get(0);
        assertTrue(ad instanceof NativeUnifiedAdProxy);
        assertEquals("GDT ad 0 for pos-5", ad.getTitle());
        assertEquals(1280, ad.getPictureWidth());

        Button button = new Button(activity);
        ad.setNativeAdEventListener(recorder(NativeADEventListener.class));
        ad.bindAdToView(activity, new NativeAdContainer(activity), null, Collections.singletonList(button));
        button.performClick();
        GDTAdProxy.reportAdType(new SplashAD(activity, "pos-6", null), "gdt-media");

        assertTrue(ThirdReportUtil.reports.containsAll(List.of("load:gdt-media:1", "show:gdt-media:1", "click:gdt-media:1", "request:gdt-media:7")));
        assertTrue(got.containsAll(List.of("onADExposed", "onADClicked")));

        AdWatchers.getInstance().getWatcher(AdWatchers.TYPE_SECOND).init(activity, "gdt-vivo");
        NativeADUnifiedListener plain = recorder(NativeADUnifiedListener.class);
        assertSame(plain, GDTAdProxy.wrapListener(plain, "gdt-vivo"));
    }
}
