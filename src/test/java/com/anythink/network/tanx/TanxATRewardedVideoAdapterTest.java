package com.anythink.network.tanx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The Tanx reward-video adapter as AnyThink drives it, over the Tanx stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TanxATRewardedVideoAdapterTest {
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
    private final ATCustomLoadListener load = new ATCustomLoadListener() {
        @Override public void onAdDataLoaded() { events.add("data"); }
        @Override public void onAdCacheLoaded(BaseAd... ads) { events.add("cached"); }
        @Override public void onAdLoadError(String code, String message) { events.add("error" + message); }
    };

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 150 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLoadedVideoPlaysOnceToItsRewardAndClose() throws Exception {
        TanxATRewardedVideoAdapter adapter = new TanxATRewardedVideoAdapter();
        adapter.internalLoad(activity, Map.of("app_id", "media-1", "app_key", "k", "pid", "tanx-1"), Map.of(), load);
        await(1);
        assertEquals(Arrays.asList("cached"), events);
        assertTrue(adapter.isAdReady());
        adapter.internalShow(activity, (CustomRewardedVideoEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CustomRewardedVideoEventListener.class}, (p, m, a) -> events.add(m.getName())));
        assertEquals(Arrays.asList("cached", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd", "onReward", "onRewardedVideoAdClosed"), events);
        assertEquals(32, adapter.getNetworkInfoMap().get("tanx_reward_ad_type"));
        assertTrue(adapter.getNetworkInfoMap().containsKey("at_reward_info"));
    }

    @Test
    public void aBidCarriesThePriceAndAMissingPidFails() throws Exception {
        ATBiddingResult[] bid = new ATBiddingResult[1];
        new TanxATRewardedVideoAdapter().internalStartBiddingRequest(activity, Map.of("app_id", "media-1", "app_key", "k", "pid", "tanx-22"), Map.of(), load,
                (result, ad) -> { bid[0] = result; events.add("bid"); });
        await(1);
        assertEquals(700.0, bid[0].price, 0);

        new TanxATRewardedVideoAdapter().internalLoad(activity, Map.of("app_id", "media-1", "app_key", "k"), Map.of(), load);
        assertEquals(Arrays.asList("bid", "error pid is empty."), events);
    }

    @Test
    public void aVideoAdIsReportedLoadedOnlyOnceItsVideoIsCached() throws Exception {
        // Tanx answers a type-32 ad with its data, then with its cached video; the load is reported from the latter.
        new TanxATRewardedVideoAdapter().internalLoad(activity, Map.of("app_id", "media-1", "app_key", "k", "pid", "tanx-cache-10"), Map.of(), new ATCustomLoadListener() {
            @Override public void onAdDataLoaded() { events.add("data"); }
            @Override public void onAdCacheLoaded(BaseAd... ads) {
                boolean fromCache = Arrays.stream(new Throwable().getStackTrace()).anyMatch(e -> e.getMethodName().equals("onRewardVideoCached"));
                events.add(fromCache ? "cached" : "cached before the video");
            }
            @Override public void onAdLoadError(String code, String message) { events.add("error" + message); }
        });
        await(1);
        assertEquals(Arrays.asList("cached"), events);
    }
}
