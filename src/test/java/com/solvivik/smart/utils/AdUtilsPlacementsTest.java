package com.solvivik.smart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.anythink.nativead.api.ATNativeAdView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.tuya.databinding.LayoutNativeSelfBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The interstitial (main screen only) and the native feed ad (closable, 60 s on screen) over the AnyThink stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsPlacementsTest {
    private AdUtils ads;

    @Before
    public void setUp() {
        ads = AdUtils.instance = new AdUtils();
        ads.initAdSdk(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ThingHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void theInterstitialShowsOnlyOverTheMainScreenAndReloadsAfterShowing() throws Exception {
        UserCentreTests.signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<ChooseCityActivity> other = Robolectric.buildActivity(ChooseCityActivity.class).setup();
        ads.loadInterstitialAd(other.get(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.interstitialAd.isAdReady());
        ads.showInterstitialAd(other.get());
        assertTrue("not over another page", ads.interstitialAd.isAdReady());

        other.pause().stop().destroy();
        main.pause().resume();
        assertEquals(MainActivity.class, BaseApplication.getInstance().currentActivity.getClass());
        ads.showInterstitialAd(main.get());
        assertTrue(ads.interstitialShowing);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ads.interstitialShowing);
        assertTrue("the next one is loaded", ads.interstitialAd.isAdReady());
        main.pause().stop().destroy();
    }

    @Test
    public void theNativeAdIsShownUntilClosedOrForSixtySeconds() {
        ActivityController<ChooseCityActivity> page = Robolectric.buildActivity(ChooseCityActivity.class).setup();
        ads.initNativeAd(page.get());
        shadowOf(Looper.getMainLooper()).idle();
        ATNativeAdView adView = new ATNativeAdView(page.get());
        adView.setVisibility(View.GONE);
        LayoutNativeSelfBinding render = LayoutNativeSelfBinding.inflate(LayoutInflater.from(page.get()));
        ads.showNativeAd(page.get(), adView, render.getRoot());
        assertEquals(View.VISIBLE, adView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("closed by its timer", View.GONE, adView.getVisibility());

        ads.showNativeAd(page.get(), adView, render.getRoot());
        assertEquals("closed stays closed", View.GONE, adView.getVisibility());

        ads = AdUtils.instance = new AdUtils();
        ads.initNativeAd(page.get());
        shadowOf(Looper.getMainLooper()).idle();
        ads.showNativeAd(page.get(), adView, render.getRoot());
        assertEquals(View.VISIBLE, adView.getVisibility());
        render.closeButton.performClick();
        assertEquals(View.GONE, adView.getVisibility());
        assertTrue(ads.nativeClosed);
        page.pause().stop().destroy();
    }
}
