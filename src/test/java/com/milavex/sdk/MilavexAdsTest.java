package com.milavex.sdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.InterstitialAdListener;
import com.milavex.sdk.api.RewardAdListener;
import com.milavex.sdk.api.SplashAdListener;
import com.milavex.sdk.base.activity.BaseAdActivity;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.Bid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MilavexAdsTest extends MilavexTestBase {
    final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void splashLoadsAndCachesItsImage() throws Exception {
        SplashAdManager splash = new SplashAdManager(request("splash-slot"), new SplashAdListener() {
            public void onAdLoadSuccess() { events.add("load"); }
            public void onAdCacheSuccess() { events.add("cache"); }
            public void onSplashAdLoadFail(AdError error) { events.add("fail " + error); }
            public void onSplashAdShow() { events.add("show"); }
            public void onSplashAdShowError(AdError error) { events.add("showError " + error); }
            public void onSplashAdClick() { events.add("click"); }
            public void onSplashAdClose(boolean isSkip) { events.add("close " + isSkip); }
        }, 5000);
        splash.startTimer();
        waitUntil(() -> events.contains("cache"));
        assertEquals("load", events.get(0));
        assertTrue(splash.isReady());
        assertEquals("splash-slot", server.bidRequests.get(0).imp.get(0).tagid);
        assertTrue(new java.io.File(splash.adUnit.getAdSourceFilePath()).length() > 0);
    }

    /** Records each reward callback in events. */
    private final RewardAdListener rewardEvents = new RewardAdListener() {
        public void onRewardAdLoadSuccess() { events.add("load"); }
        public void onRewardAdLoadCached() { events.add("cache"); }
        public void onRewardAdLoadError(AdError error) { events.add("fail " + error); }
        public void onRewardAdShow() { events.add("show"); }
        public void onRewardAdShowError(AdError error) { events.add("showError " + error); }
        public void onRewardAdClick() { events.add("click"); }
        public void onRewardAdPlayStart() { events.add("start"); }
        public void onRewardAdPlayEnd() { events.add("end"); }
        public void onRewardVerify() { events.add("verify"); }
        public void onRewardAdClosed() { events.add("closed"); }
    };

    @Test
    public void rewardLoadsCachesAndPlaysInTheAdActivity() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager(request("reward-slot"), null, rewardEvents, 5);
        manager.loadAd();
        waitUntil(() -> events.contains("cache"));
        assertTrue(manager.isReady());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.play(activity);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("reward_act", started.getStringExtra(BaseAdActivity.EXTRA_ACTION));
        String uuid = started.getStringExtra(BaseAdActivity.EXTRA_UUID);
        AdEventReporter.reportAction(uuid, "action.reward.video.show");
        AdEventReporter.reportAction(uuid, "action.reward.video.get");
        waitUntil(() -> events.contains("show") && events.contains("verify"));
    }

    @Test
    public void interstitialLoadFailsWhenTheServerErrs() throws Exception {
        server.adStatus = 500;
        InterstitialAdManager manager = new InterstitialAdManager(request("inter-slot"), new InterstitialAdListener() {
            public void onInterstitialAdLoadSuccess() { events.add("load"); }
            public void onInterstitialAdLoadCached() { events.add("cache"); }
            public void onInterstitialAdLoadError(AdError error) { events.add("fail " + error.getErrorCode()); }
            public void onInterstitialAdShow() { events.add("show"); }
            public void onInterstitialAdShowError(AdError error) { events.add("showError"); }
            public void onInterstitialAdClick() { events.add("click"); }
            public void onInterstitialAdPlayEnd() { events.add("end"); }
            public void onInterstitialAdClosed() { events.add("closed"); }
        }, null, 2);
        manager.loadAd();
        waitUntil(() -> !events.isEmpty());
        assertEquals("fail " + AdError.ERROR_AD_NETWORK.getErrorCode(), events.get(0));
        assertFalse(manager.isReady());
    }

    @Test
    public void interstitialPlayedBeforeAnyLoadReportsAShowError() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager(request("unloaded-slot"), new InterstitialAdListener() {
            public void onInterstitialAdLoadSuccess() { events.add("load"); }
            public void onInterstitialAdLoadCached() { events.add("cache"); }
            public void onInterstitialAdLoadError(AdError error) { events.add("fail"); }
            public void onInterstitialAdShow() { events.add("show"); }
            public void onInterstitialAdShowError(AdError error) { events.add("showError " + error.getErrorCode()); }
            public void onInterstitialAdClick() { events.add("click"); }
            public void onInterstitialAdPlayEnd() { events.add("end"); }
            public void onInterstitialAdClosed() { events.add("closed"); }
        }, null, 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.play(activity);
        waitUntil(() -> !events.isEmpty());
        assertEquals("showError " + AdError.ERROR_AD_NOT_VALID.getErrorCode(), events.get(0));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    private BannerAdManager loadBanner(String codeId) throws Exception {
        BannerAdManager banner = new BannerAdManager(request(codeId), new com.milavex.sdk.api.BannerAdListener() {
            public void onBannerAdLoadSuccess() { events.add("load"); }
            public void onBannerAdLoadError(AdError error) { events.add("fail " + error); }
            public void onBannerAdShow() { events.add("show"); }
            public void onBannerAdShowError(AdError error) { events.add("showError"); }
            public void onBannerAdClick() { events.add("click"); }
            public void onBannerAdClosed() { events.add("closed"); }
        }, true, false);
        banner.restartRequest();
        waitUntil(() -> !events.isEmpty());
        assertEquals("load", events.get(0));
        return banner;
    }

    @Test
    public void bannerLoadsAndBuildsItsContainer() throws Exception {
        BannerAdManager banner = loadBanner("banner-slot");
        assertTrue(banner.isReady());
        assertEquals("Ad for banner-slot", banner.adUnit.getTitle());
        assertNotNull(banner.createContainer());
        banner.destroyAd();
    }

    @Test
    public void aTapOnTheBannerButtonOpensTheLandingPage() throws Exception {
        BannerAdManager banner = loadBanner("tap-slot");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(banner.createContainer());
        // The banner lays out its image, texts and button once it is on screen.
        ArrayList<View> button = new ArrayList<>();
        waitUntil(() -> {
            banner.bannerView.findViewsWithText(button, banner.bannerView.getButtonText(), View.FIND_VIEWS_WITH_TEXT);
            return !button.isEmpty();
        });
        button.get(0).performClick();
        waitUntil(() -> events.contains("click") && server.count("/track/click?ad=tap-slot") == 1);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString(), started.getDataString().endsWith("/land/tap-slot"));
        banner.destroyAd();
    }

    @Test
    public void aBannerWithoutAutoRefreshKeepsItsAdAfterThePageResumes() throws Exception {
        BannerAdManager banner = loadBanner("still-slot");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(banner.createContainer());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AdLifecycleManager.notifyPaused(AdLifecycleManager.getInstance(), activity);
        AdLifecycleManager.notifyResumed(AdLifecycleManager.getInstance(), activity);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Thread.sleep(500);
        assertEquals(1, server.bidRequests.size());
        banner.destroyAd();
    }

    /** Loads a reward ad for codeId, plays it and returns the intent that opens its ad screen. */
    private Intent playedRewardScreen(String codeId) throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager(request(codeId), null, rewardEvents, 5);
        manager.loadAd();
        waitUntil(() -> events.contains("cache"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.play(activity);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theLandingPageLoadsWhenItOpens() throws Exception {
        Intent intent = playedRewardScreen("landing-slot-19").putExtra(BaseAdActivity.EXTRA_ACTION, "landing_act");
        BaseAdActivity host = Robolectric.buildActivity(BaseAdActivity.class, intent).setup().get();
        LandingPageActivity page = (LandingPageActivity) host.controller;
        assertNotNull(page.webView);
        String url = Shadows.shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/land/landing-slot-19"));
        host.onBackPressed(); // reaches the page's WebView; without history the page closes
        assertTrue(host.isFinishing());
    }

    /** A phone whose WebView provider is missing or being updated: building a WebView throws. */
    @Implements(WebView.class)
    public static class ShadowMissingWebView extends ShadowWebView {
        @Implementation @Override protected WebSettings getSettings() { throw new AndroidRuntimeException("no WebView provider"); }
    }

    @Test
    @Config(shadows = ShadowMissingWebView.class)
    public void aLandingPageWithoutAWebViewClosesInsteadOfCrashing() throws Exception {
        Intent intent = playedRewardScreen("nowebview-slot-21").putExtra(BaseAdActivity.EXTRA_ACTION, "landing_act");
        BaseAdActivity host = Robolectric.buildActivity(BaseAdActivity.class, intent).setup().get();
        assertNull(((LandingPageActivity) host.controller).webView);
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void anApkAdsInstallEndsOnlyWithItsOwnPackage() throws Exception {
        MilavexAdUnit unit = new MilavexAdUnit(new Bid.Builder().setId("bid-83").build(), "resp-83", "bid-83", null);
        String url = server.server.url("/apk/ad83.apk").toString();
        PackageInfo apk = new PackageInfo();
        apk.packageName = "com.example.ad83";
        Shadows.shadowOf(app.getPackageManager()).setPackageArchiveInfo(
                new java.io.File(CacheDirs.getDownloadApkDir(), Md5Utils.toMd5Hex(url) + ".apk").getAbsolutePath(), apk);
        AdEventReporter.register(unit.getUuid(), (action, params) -> events.add(action));
        assertTrue(AdDownloadHelper.startDownload(url, unit));
        waitUntil(() -> events.contains("action.ad.install.start"));
        new ActionReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other83")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events.contains("action.ad.install.end"));
        new ActionReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ad83")));
        waitUntil(() -> events.contains("action.ad.install.end"));
    }

    @Test
    public void twoImagesOfOneFileNameInDifferentPathsAreCachedApart() throws Exception {
        // /img/a76/pic.png is the 1x1 PNG, /img/b76/pic.png a 2x1 one.
        final byte[] wide = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAYAAAD0In+KAAAADklEQVR4nGP4z8DwH4QBEfcD/ePF9e8AAAAASUVORK5CYII=", android.util.Base64.DEFAULT);
        final MilavexTestServer stub = server;
        server.server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return request.getPath().startsWith("/img/b76/")
                        ? new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(wide)) : stub.dispatch(request);
            }
        });
        ImageManager images = ImageManager.getSharedInstance(app);
        java.lang.reflect.Method cacheDir = ImageManager.class.getDeclaredMethod("resolveCacheDir");
        cacheDir.setAccessible(true);
        final java.io.File dir = (java.io.File) cacheDir.invoke(images);
        final java.io.FileFilter written = file -> file.length() > 0;
        final int cached = dir.listFiles(written).length;
        final List<android.graphics.Bitmap> loaded = new CopyOnWriteArrayList<>();
        ImageManager.ImageListener listener = new ImageManager.ImageListener() {
            public void onLoaded(android.graphics.Bitmap bitmap) { loaded.add(bitmap); }
            public void onFailed(Exception e) { events.add("failed " + e); }
        };
        images.loadImage(server.server.url("/img/a76/pic.png").toString(), listener);
        waitUntil(() -> loaded.size() == 1 && dir.listFiles(written).length > cached);
        images.loadImage(server.server.url("/img/b76/pic.png").toString(), listener);
        waitUntil(() -> loaded.size() == 2);
        assertEquals(1, loaded.get(0).getWidth());
        assertEquals(2, loaded.get(1).getWidth());
    }

    @Test
    public void aStoppedRewardScreenPausesItsPlayer() throws Exception {
        ActivityController<BaseAdActivity> screen = Robolectric.buildActivity(BaseAdActivity.class, playedRewardScreen("stop-slot-20").putExtra(BaseAdActivity.EXTRA_OPTS, (Bundle) null)).setup();
        RewardVideoActivity reward = (RewardVideoActivity) screen.get().controller;
        List<String> player = new ArrayList<>();
        reward.rewardView = new RewardVideoPlayer(app, reward.adUnit) {
            @Override public void onPause() { player.add("pause"); }
            @Override public void onResume() { player.add("resume"); }
        };
        screen.pause().stop();
        assertEquals(Arrays.asList("pause", "pause"), player);
    }

    @Test
    public void aRewardScreenResumedAfterAPauseKeepsItsOnePlayer() throws Exception {
        ActivityController<BaseAdActivity> screen = Robolectric.buildActivity(BaseAdActivity.class, playedRewardScreen("resume-slot-22").putExtra(BaseAdActivity.EXTRA_OPTS, (Bundle) null)).setup();
        RewardVideoActivity reward = (RewardVideoActivity) screen.get().controller;
        InterstitialBaseView player = reward.rewardView;
        int children = reward.getRootView().getChildCount();
        screen.pause().resume();
        assertSame(player, reward.rewardView);
        assertEquals(children, reward.getRootView().getChildCount());
    }
}
