package com.solvivik.smart.utils.yf_adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The YF mediation adapters as AnyThink drives them (load, bid, show) over the YF ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YFAdaptersTest {
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
    private final Map<String, Object> unit = Map.of("appid", "yf-app", "unitid", "unit-1");

    /** A listener that records each callback's name (and the loaded ads' count). */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            if (args != null && args.length == 1 && args[0] instanceof Object[]) events.add(method.getName() + ((Object[]) args[0]).length);
            else events.add(method.getName() + (args != null && args.length == 2 && args[1] instanceof String ? " " + args[1] : ""));
            return null;
        });
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSplashLoadsShowsInItsContainerAndClosesOnItsOwn() {
        YFSplashAdapter splash = new YFSplashAdapter();
        splash.internalLoad(activity, Map.of("appid", "yf-app"), Map.of(), record(ATCustomLoadListener.class));
        assertEquals(Arrays.asList("onAdLoadError appid or unitid is empty!"), events);
        events.clear();
        splash.internalLoad(activity, unit, Map.of("key_width", 1080, "key_height", 1920), record(ATCustomLoadListener.class));
        idle();
        assertEquals(Arrays.asList("onAdCacheLoaded0"), events);
        assertTrue(splash.isAdReady());
        FrameLayout container = new FrameLayout(activity);
        splash.internalShow(activity, container, record(CustomSplashEventListener.class));
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("onAdCacheLoaded0", "onSplashAdShow", "onSplashAdDismiss"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void anInterstitialBidsAPriceForItsUnitAndAnEmptyUnitFails() {
        ATBiddingResult[] bid = new ATBiddingResult[1];
        YFInterAdapter inter = new YFInterAdapter();
        inter.startBiddingRequest(activity, unit, Map.of(), (result, ad) -> bid[0] = result);
        idle();
        assertTrue(bid[0].isSuccess);
        assertEquals(600.0, bid[0].price, 0);
        assertEquals(ATAdConst.CURRENCY.RMB_CENT, bid[0].currency);
        inter.internalShow(activity, record(CustomInterstitialEventListener.class));
        idle();
        assertEquals(Arrays.asList("onInterstitialAdShow", "onInterstitialAdClose"), events);

        new YFInterAdapter().startBiddingRequest(activity, Map.of("appid", "yf-app", "unitid", ""), Map.of(), (result, ad) -> bid[0] = result);
        idle();
        assertEquals("unit id is empty", bid[0].errorMsg);
    }

    @Test
    public void aRewardVideoPlaysToItsRewardAndANativeAdRendersIntoItsMediaView() {
        YFRewardVideoAdapter reward = new YFRewardVideoAdapter();
        reward.internalLoad(activity, unit, Map.of(), record(ATCustomLoadListener.class));
        idle();
        reward.internalShow(activity, record(CustomRewardedVideoEventListener.class));
        idle();
        assertEquals(Arrays.asList("onAdCacheLoaded0", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd", "onReward", "onRewardedVideoAdClosed"), events);

        events.clear();
        CustomNativeAd[] loaded = new CustomNativeAd[1];
        YFNativeAdapter nat = new YFNativeAdapter();
        nat.internalLoad(activity, unit, Map.of("key_width", 900), new ATCustomLoadListener() {
            @Override public void onAdDataLoaded() { }
            @Override public void onAdCacheLoaded(com.anythink.core.api.BaseAd... ads) { loaded[0] = (CustomNativeAd) ads[0]; }
            @Override public void onAdLoadError(String code, String message) { events.add(message); }
        });
        idle();
        assertTrue(loaded[0].isNativeExpress());
        loaded[0].setNativeEventListener(record(CustomNativeAd.EventListener.class));
        ViewGroup media = (ViewGroup) loaded[0].getAdMediaView(new ATNativeAdView(activity));
        assertEquals(1, media.getChildCount());
        assertEquals(Arrays.asList("onAdImpressed"), events);
    }
}
