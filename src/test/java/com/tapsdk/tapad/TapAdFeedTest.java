package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.TapFeedAdView;
import com.tapsdk.tapad.internal.dialog.FloatingDialogFragment;
import com.tapsdk.tapad.internal.ui.views.web.BrowserActivity;
import com.tapsdk.tapad.model.entities.TapAdReq;
import com.tapsdk.tapad.stub.activity.Stub_Install_or_OpenApp_Translucent_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TapAdFeedTest extends TapAdTestBase {

    public static class Clicks implements TapFeedAd.AdInteractionListener {
        public final StringBuilder events = new StringBuilder();

        @Override
        public void onAdClicked(View view, TapFeedAd ad) {
            events.append("click;");
        }

        @Override
        public void onAdCreativeClick(View view, TapFeedAd ad) {
            events.append("creative;");
        }

        @Override
        public void onAdValidView(TapFeedAd ad) {
            events.append("valid;");
        }
    }

    @Test
    public void initAndLoadFeedAd_sendsEncryptedRequestAndBuildsAdsFromReply() throws Exception {
        List<TapFeedAd> ads = loadFeedAds(activity(), 7, "landing");
        assertEquals(1, ads.size());
        assertEquals("Ad for space 7", ads.get(0).getTitle());
        assertEquals("query landing", ads.get(0).getDescription());
        assertEquals(8.5f, ads.get(0).getScore(), 0.001);
        TapAdReq.AdRequestInfo sent = server.adRequests.get(0);
        assertEquals(1001, sent.getAppInfo().getMediaId());
        assertEquals(7, sent.getIpRecord().getSpaceId());
        assertEquals("test", sent.getAppInfo().getDeviceInfo().getGameChannel());
        assertEquals("tap_cryptor", server.find("/bid/").getHeader("Content-Encoding"));
    }

    @Test
    public void loadFeedAd_withoutInitReportsError() throws Exception {
        TapAdConfig saved = TapAdManager.get().tapAdConfig;
        TapAdManager.get().tapAdConfig = null;
        final AtomicReference<String> error = new AtomicReference<>();
        TapAdManager.get().loadFeedAd(app, new AdRequest.Builder().build(), new TapAdManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                error.set(code + ":" + message);
            }

            @Override
            public void onFeedAdLoad(List<TapFeedAd> ads) {
            }
        });
        TapAdManager.get().tapAdConfig = saved;
        assertTrue(error.get().startsWith("400:"));
    }

    @Test
    public void renderAndShow_templateIsInflatedAndImpressionSent() throws Exception {
        Activity activity = activity();
        TapFeedAd ad = loadFeedAds(activity, 8, "feed_text_image_download_1").get(0);
        final AtomicReference<View> rendered = new AtomicReference<>();
        ad.setExpressRenderListener(new TapFeedAd.ExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view) {
                rendered.set(view);
            }

            @Override
            public void onRenderFail(View view, TapFeedAd ad, int code, String message) {
            }
        });
        ad.render(activity, new FeedOption());
        TapFeedAdView view = (TapFeedAdView) rendered.get();
        assertEquals("Ad for space 8", ((TextView) view.findViewById(R.id.tapad_feed_title)).getText().toString());
        activity.setContentView(view);
        waitForRequest("/monitor/view?track=track-");
        ad.dispose();
    }

    @Test
    public void renderWithoutActivity_reportsFailure() throws Exception {
        TapFeedAd ad = loadFeedAds(activity(), 9, "landing").get(0);
        final AtomicReference<String> failure = new AtomicReference<>();
        ad.setExpressRenderListener(new TapFeedAd.ExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view) {
            }

            @Override
            public void onRenderFail(View view, TapFeedAd ad, int code, String message) {
                failure.set(code + " " + message);
            }
        });
        ad.render(null, new FeedOption());
        assertEquals("400 context 为空", failure.get());
    }

    @Test
    public void click_opensLandingPageAndSendsClickMonitor() throws Exception {
        Activity activity = activity();
        TapFeedAd ad = loadFeedAds(activity, 10, "landing").get(0);
        FrameLayout container = new FrameLayout(activity);
        Button button = new Button(activity);
        container.addView(button);
        activity.setContentView(container);
        Clicks clicks = new Clicks();
        ad.registerViewForInteraction(container, Collections.<View>emptyList(), Arrays.<View>asList(button), null, null, null, clicks);
        waitUntil(() -> clicks.events.toString().contains("valid;"));
        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://landing.example/space/10", started.getStringExtra("landing_url"));
        waitForRequest("/monitor/click?track=");
        assertEquals("0", server.find("/monitor/click").getRequestUrl().queryParameter("click_type"));
        assertEquals("valid;creative;", clicks.events.toString());
        ad.dispose();
    }

    @Test
    public void deepLinkClick_opensOnlyTheTargetApp() throws Exception {
        Activity activity = activity();
        TapFeedAd ad = loadFeedAds(activity, 14, "deeplink").get(0);
        FrameLayout container = new FrameLayout(activity);
        Button button = new Button(activity);
        container.addView(button);
        activity.setContentView(container);
        ad.registerViewForInteraction(container, null, Arrays.<View>asList(button), null, null, null, new Clicks());
        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("game14://open", started.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ad.dispose();
    }

    @Test
    public void downloadClick_downloadsApkAndStartsInstall() throws Exception {
        Activity activity = activity();
        TapFeedAd ad = loadFeedAds(activity, 11, "download").get(0);
        final StringBuilder states = new StringBuilder();
        ad.setDownloadListener(new TapAppDownloadListener() {
            public void onIdle() { states.append("idle;"); }
            public void onDownloadStart() { states.append("start;"); }
            public void onUpdateDownloadProgress(int progress) { }
            public void onDownloadComplete() { states.append("complete;"); }
            public void onDownloadError() { states.append("error;"); }
            public void onInstalled() { states.append("installed;"); }
        });
        FrameLayout container = new FrameLayout(activity);
        Button button = new Button(activity);
        container.addView(button);
        activity.setContentView(container);
        ad.registerViewForInteraction(container, null, Arrays.<View>asList(button), null, null, null, new Clicks());
        com.tapsdk.tapad.internal.install.InstallTask.lastLaunchTime = -1;
        button.performClick();
        waitUntil(() -> states.toString().contains("complete;"));
        assertEquals("idle;start;complete;", states.toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Stub_Install_or_OpenApp_Translucent_Activity.class.getName(), install.getComponent().getClassName());
        assertTrue(new java.io.File(install.getStringExtra("file")).length() == server.apk.length);
        assertEquals("com.example.game11", com.tapsdk.tapad.adloader.UninstalledAdStore.loadInfo().adInfo.appInfo.packageName);
    }

    @Test
    public void downloadClickWithoutAppInfo_downloadsApk() throws Exception {
        Activity activity = activity();
        TapFeedAd ad = loadFeedAds(activity, 15, "download_noinfo").get(0);
        FrameLayout container = new FrameLayout(activity);
        Button button = new Button(activity);
        container.addView(button);
        activity.setContentView(container);
        ad.registerViewForInteraction(container, null, Arrays.<View>asList(button), null, null, null, new Clicks());
        com.tapsdk.tapad.internal.install.InstallTask.lastLaunchTime = -1;
        button.performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Stub_Install_or_OpenApp_Translucent_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatingLayerClick_showsBottomBannerDialog() throws Exception {
        Activity activity = activity();
        TapFeedAd ad = loadFeedAds(activity, 12, "floating").get(0);
        FrameLayout container = new FrameLayout(activity);
        Button button = new Button(activity);
        container.addView(button);
        activity.setContentView(container);
        ad.registerViewForInteraction(container, null, Arrays.<View>asList(button), null, null, null, new Clicks());
        button.performClick();
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag(FloatingDialogFragment.TAG) != null);
        Fragment dialog = activity.getFragmentManager().findFragmentByTag(FloatingDialogFragment.TAG);
        View banner = dialog.getView().findViewById(R.id.bottomBannerView);
        assertNotNull(banner);
        ad.closeDownloadFloatingDialog();
    }

    @Test
    public void videoAd_playsInItsOwnViewUnderHostControl() throws Exception {
        Activity activity = activity();
        TapFeedAd ad = loadFeedAds(activity, 13, "video").get(0);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final StringBuilder video = new StringBuilder();
        ad.setVideoAdListener(new TapFeedAd.VideoAdListener() {
            public void onVideoAdStartPlay(TapFeedAd ad) { video.append("start;"); }
            public void onVideoAdComplete(TapFeedAd ad) { video.append("complete;"); }
            public void onVideoError(int code, String message) { video.append("error;"); }
        });
        ad.registerViewForInteraction(container, null, Collections.<View>emptyList(), null, null, null, new Clicks());
        View player = ad.getAdView();
        assertTrue(player instanceof com.tapsdk.tapad.internal.feed.views.FeedAdVideoView);
        container.addView(player);
        ad.startVideoPlay();
        assertEquals("", video.toString());
        ad.setVideoPlaySelfController(true);
        ad.startVideoPlay();
        assertEquals("start;", video.toString());
        ad.stopVideoPlay();
        ad.dispose();
    }

    @Test
    public void exposureTracker_dropsAViewThatIsDiscardedWithoutUntrack() throws Exception {
        com.tapsdk.tapad.internal.exposure.VisibilityTracker<String> tracker =
                new com.tapsdk.tapad.internal.exposure.VisibilityTracker<>(activity());
        tracker.track(new View(app), "feed-ad-60", 50);
        for (int i = 0; i < 50 && !tracker.trackedViews.isEmpty(); i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertTrue(tracker.trackedViews.isEmpty());
        tracker.release();
    }
}
