package com.solvivik.smart.utils.yf_adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATMediation;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.solvivik.smart.mifei.App;
import com.solvivik.smart.user.ChangeLanguageActivity;
import com.solvivik.smart.utils.AdUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.tuya.databinding.LayoutNativeSelfBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The YF mediation adapters as the AnyThink stand-in loads them by the class names its mediation
 * settings give for the app's placements, on the app's second launch; bidding and reward, which
 * the app does not ask AnyThink for, as AnyThink drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class YFAdaptersTest {
    private final List<String> events = new ArrayList<>();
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

    @After
    public void tearDown() {
        System.clearProperty(ATMediation.PROPERTY);
    }

    /** Mediation settings naming, per placement, the custom adapter class and the YF unit it asks for. */
    private static void settings(String... placementAdapterUnit) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < placementAdapterUnit.length; i += 3) {
            json.append(i == 0 ? "" : ",").append('"').append(placementAdapterUnit[i]).append("\":{\"adapter\":\"")
                    .append(placementAdapterUnit[i + 1]).append("\",\"params\":{\"appid\":\"yf-app\",\"unitid\":\"")
                    .append(placementAdapterUnit[i + 2]).append("\"}}");
        }
        System.setProperty(ATMediation.PROPERTY, json.append('}').toString());
    }

    /** A launch after consent and a first launch: initApp starts the ad SDK, the launcher asks for its ads 2 s on. */
    private ActivityController<ChangeLanguageActivity> secondLaunch() {
        AdUtils.instance = new AdUtils();
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        SharedPreferenceUtil.getInstance().put("isFirstLaunch", true);
        ((App) RuntimeEnvironment.getApplication()).initApp();
        ActivityController<ChangeLanguageActivity> launch = Robolectric.buildActivity(ChangeLanguageActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
        return launch;
    }

    /** The splash shown on the second launch, after which the launcher moves on once it closes. */
    private String secondLaunchSplash() {
        ActivityController<ChangeLanguageActivity> launch = secondLaunch();
        ViewGroup ad = launch.get().binding.rlCsAd;
        String shown = ((TextView) ad.getChildAt(0)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, ad.getChildCount());
        assertTrue(launch.get().isFinishing());
        return shown;
    }

    @Test
    public void theSecondLaunchSplashIsServedByTheYFSplashAdapterTheSettingsName() {
        settings("YOUR_SPLASH_PLACEMENT_ID", YFSplashAdapter.class.getName(), "unit-1");
        assertTrue(secondLaunchSplash().startsWith("YF unit-1 "));
    }

    @Test
    public void withoutSettingsTheSecondLaunchSplashIsTheStandInsOwnAd() {
        assertTrue(secondLaunchSplash().startsWith("AD YOUR_SPLASH_PLACEMENT_ID "));
    }

    @Test
    public void theSecondLaunchInterstitialAndFeedAdComeFromTheYFAdapters() {
        // YF refuses an empty unit: no interstitial, where the stand-in's own ad would be ready
        settings("YOUR_INTERSTITIAL_PLACEMENT_ID", YFInterAdapter.class.getName(), "",
                "YOUR_NATIVE_PLACEMENT_ID", YFNativeAdapter.class.getName(), "unit-1");
        ActivityController<ChangeLanguageActivity> launch = secondLaunch();
        AdUtils ads = AdUtils.getInstance();
        assertFalse(ads.interstitialAd.isAdReady());

        ATNativeAdView adView = new ATNativeAdView(launch.get());
        LayoutNativeSelfBinding render = LayoutNativeSelfBinding.inflate(LayoutInflater.from(launch.get()));
        ads.showNativeAd(launch.get(), adView, render.getRoot());
        // the YF template ad renders itself into the feed's container; its impression asks for the next ad
        assertEquals(View.GONE, render.getRoot().getVisibility());
        ArrayList<View> yf = new ArrayList<>();
        adView.findViewsWithText(yf, "YF unit-1 #0", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, yf.size());
        idle();
        assertNotNull(ads.nativeLoader.getNativeAd());
    }

    @Test
    public void anInterstitialBidsAPriceForItsUnitAndAnEmptyUnitFails() {
        Activity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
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
    public void aBidWithoutAnAppOrUnitFailsAtOnce() {
        Activity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        ATBiddingListener bid = (result, ad) -> events.add(result.errorMsg);
        new YFInterAdapter().startBiddingRequest(activity, Map.of(), Map.of(), bid);
        new YFNativeAdapter().startBiddingRequest(activity, Map.of(), Map.of(), bid);
        new YFRewardVideoAdapter().startBiddingRequest(activity, Map.of(), Map.of(), bid);
        new YFSplashAdapter().startBiddingRequest(activity, Map.of(), Map.of(), bid);
        assertEquals(Collections.nCopies(4, "appid or unitid is empty!"), events);
    }

    @Test
    public void aRewardVideoPlaysToItsReward() {
        Activity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        YFRewardVideoAdapter reward = new YFRewardVideoAdapter();
        reward.internalLoad(activity, unit, Map.of(), record(ATCustomLoadListener.class));
        idle();
        reward.internalShow(activity, record(CustomRewardedVideoEventListener.class));
        idle();
        assertEquals(Arrays.asList("onAdCacheLoaded0", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd", "onReward", "onRewardedVideoAdClosed"), events);
    }
}
