package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdResponse;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.ad.request.ResponseParser;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.widget.TouchInterceptLayout;
import com.norvabex.sspsdk.event.dispatch.TrackingEvent;
import com.norvabex.sspsdk.player.AdPlayerView;
import com.norvabex.sspsdk.player.PlaybackControl;
import com.norvabex.sspsdk.player.TextureVideoPlayer;
import com.norvabex.sspsdk.player.VideoOverlayView;
import com.norvabex.sspsdk.player2.VideoAdView;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Banner, native, reward and full-screen ads through IQYNative, with the click routing the
 * banner's click takes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NorvabexAdsTest extends NorvabexTestBase {

    private Object await(final AtomicReference<Object> result) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        return result.get();
    }

    /** Loads a banner through IQYNative, adds it to the screen and clicks it (or the view of this id in it). */
    private IQyBanner loadAndClickBanner(String codeId, int viewId) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        adNative.loadBannerAd(slot(codeId), new IQYNative.BannerAdListener() {
            @Override
            public void onBannerAdLoad(IQyBanner banner) {
                result.set(banner);
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + " " + message);
            }
        });
        Object loaded = await(result);
        assertTrue("load: " + loaded, loaded instanceof IQyBanner);
        IQyBanner banner = (IQyBanner) loaded;
        final AtomicReference<String> clicked = new AtomicReference<>();
        banner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
            public void onAdShow() {
            }

            public void onAdClick() {
                clicked.set("click");
            }

            public void onAdClose() {
            }

            public void onRenderSuccess() {
            }

            public void onAdStart() {
            }

            public void onAdStop() {
            }

            public void onAdComplete() {
            }

            public void onAdPlayError() {
            }
        });
        View view = banner.getBannerView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View target = viewId == View.NO_ID ? view : view.findViewById(viewId);
        assertTrue("on screen", target.isShown() && target.getWidth() > 0 && target.getHeight() > 0);
        target.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return clicked.get() != null;
            }
        });
        return banner;
    }

    @Test
    public void bannerLoadsAndClickOpensLandingPage() throws Exception {
        IQyBanner banner = loadAndClickBanner("bn1", View.NO_ID);
        // A landing-page ad opens the SDK's detail page with the ad's URL; the click tracking
        // goes to the ad server.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QyDetailPageActivityNew.class.getName(), started.getComponent().getClassName());
        QyWebViewDataBean bean = (QyWebViewDataBean) started.getSerializableExtra("dataBean");
        assertTrue(bean.url.endsWith("/landing/bn1"));
        waitForRequest("/track/click/bn1");
        banner.destroy();
    }

    @Test
    public void deepLinkAdClickOpensTheApp() throws Exception {
        loadAndClickBanner("dl1", View.NO_ID);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("demo://ad/dl1", started.getDataString());
        assertEquals("com.example.demo", started.getPackage());
    }

    @Test
    public void directDownloadBannerButtonStartsTheApkDownload() throws Exception {
        IQyBanner banner = loadAndClickBanner("dd1", R.id.qy_banner_download_btn);
        // With the developer info shown, the tap downloads the ad's APK at once (no page opens)
        // and the button follows that download.
        waitForRequest("/apk/dd1.apk");
        assertNull(shadowOf(app).getNextStartedActivity());
        final DownloadButtonView button = banner.getBannerView().findViewById(R.id.qy_banner_download_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.getDisplayState() != 0;
            }
        });
    }

    @Test
    public void nativeBannerListLoads() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        adNative.loadNativeAd(QyAdSlot.newQyAdSlot().codeId("nt1").adType(2).build(), new IQYNative.QYNativeAdListener() {
            @Override
            public void onNativeAdLoad(List<IQyNativeAd> ads) {
                result.set(ads);
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + " " + message);
            }
        });
        Object loaded = await(result);
        assertTrue("load: " + loaded, loaded instanceof List);
        IQyNativeAd ad = ((List<IQyNativeAd>) loaded).get(0);
        assertEquals("Ad nt1", ad.getTitle());
        assertNotNull(ad.getAdView());
    }

    @Test
    public void rollVideoAdReportsPlayPositionThenDuration() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(15000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        final AtomicReference<Object> result = new AtomicReference<>();
        adNative.loadNativeAd(QyAdSlot.newQyAdSlot().codeId("rl47").adType(1).build(), new IQYNative.QYNativeAdListener() {
            @Override
            public void onNativeAdLoad(List<IQyNativeAd> ads) {
                result.set(ads);
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + " " + message);
            }
        });
        Object loaded = await(result);
        assertTrue("load: " + loaded, loaded instanceof List);
        IQyNativeAd ad = ((List<IQyNativeAd>) loaded).get(0);
        final AtomicReference<long[]> progress = new AtomicReference<>();
        ad.setAppVideoAdListener((IQyNativeAd.IQyVideoAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IQyNativeAd.IQyVideoAdListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onProgressUpdate")) {
                        progress.set(new long[]{(Long) args[1], (Long) args[2]});
                    }
                    return null;
                }));
        ad.render();
        final VideoAdView view = (VideoAdView) ad.getAdView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        // The platform hands the texture view its surface on the first hardware draw.
        view.textureListener.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        waitUntil(() -> progress.get() != null && view.playPosition > 0);
        // The listener gets the player's position first, then the ad's 15 s duration.
        assertEquals(view.playPosition, progress.get()[0]);
        assertEquals(15000, progress.get()[1]);
        ad.destroy();
    }

    @Test
    public void rewardShowsTrueViewAndRewardsOnce() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        adNative.loadRewardVideoAd(slot("rw1"), new IQYNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(IQyRewardVideoAd ad) {
                result.set(ad);
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + " " + message);
            }
        });
        Object loaded = await(result);
        assertTrue("load: " + loaded, loaded instanceof IQyRewardVideoAd);
        IQyRewardVideoAd ad = (IQyRewardVideoAd) loaded;
        final AtomicReference<Map<String, Object>> reward = new AtomicReference<>();
        final AtomicReference<String> closed = new AtomicReference<>();
        ad.setRewardVideoAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {
            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onAdClose() {
                closed.set("closed");
            }

            public void onVideoComplete() {
            }

            public void onVideoError(int code, String message) {
            }

            public void onRewardVerify(Map<String, Object> map) {
                reward.set(map);
            }
        });
        assertTrue(ad.showRewardVideoAd(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QyTrueViewActivity.class.getName(), started.getComponent().getClassName());
        QyTrueViewActivity trueView = Robolectric.buildActivity(QyTrueViewActivity.class, started).setup().get();
        trueView.onRewardVerify();
        trueView.onRewardVerify();
        assertEquals("10", reward.get().get("rewardAmount"));
        trueView.closeAd();
        assertEquals("closed", closed.get());
        assertTrue(trueView.isFinishing());
        // Closing flushes the queued statistics pingbacks to the pingback server.
        waitForRequest("/scp2.gif");
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void rewardCardTextIsSizedInSpOnDenseScreens() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        adNative.loadRewardVideoAd(slot("rw2"), new IQYNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(IQyRewardVideoAd ad) {
                result.set(ad);
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + " " + message);
            }
        });
        Object loaded = await(result);
        assertTrue("load: " + loaded, loaded instanceof IQyRewardVideoAd);
        assertTrue(((IQyRewardVideoAd) loaded).showRewardVideoAd(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        QyTrueViewActivity trueView = Robolectric.buildActivity(QyTrueViewActivity.class, started).setup().get();
        // The card's app name is at most 26 sp; a size in pixels taken as dip would be 3 times that here.
        TextView name = trueView.findViewById(R.id.qy_card_name_text);
        float sp = name.getTextSize() / trueView.getResources().getDisplayMetrics().scaledDensity;
        assertTrue("name text " + sp + " sp", sp <= 26);
        trueView.closeAd();
    }

    @Test
    public void oneTapOnTheAutoOpenRewardCardIsOneClick() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        adNative.loadRewardVideoAd(slot("ao1"), new IQYNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(IQyRewardVideoAd ad) {
                result.set(ad);
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + " " + message);
            }
        });
        Object loaded = await(result);
        assertTrue("load: " + loaded, loaded instanceof IQyRewardVideoAd);
        IQyRewardVideoAd ad = (IQyRewardVideoAd) loaded;
        final AtomicInteger clicks = new AtomicInteger();
        ad.setRewardVideoAdInteractionListener((IQyRewardVideoAd.IAdInteractionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IQyRewardVideoAd.IAdInteractionListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onAdClick")) {
                        clicks.incrementAndGet();
                    }
                    return null;
                }));
        assertTrue(ad.showRewardVideoAd(activity));
        QyTrueViewActivity trueView = Robolectric.buildActivity(QyTrueViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // One tap on the card's web page (a landing-page ad). Robolectric's web view has no engine, so it
        // takes no touch; each event goes as a phone's container hands it on: its intercept check, then the web view.
        TouchInterceptLayout page = trueView.findViewById(R.id.qy_web_view_container);
        long now = SystemClock.uptimeMillis();
        for (MotionEvent e : new MotionEvent[]{MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0),
                MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0)}) {
            assertFalse(page.onInterceptTouchEvent(e));
            page.getChildAt(0).dispatchTouchEvent(e);
        }
        assertEquals(1, clicks.get());
        trueView.closeAd();
    }

    private Object loadFullScreen(String codeId) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        adNative.loadFullScreenAd(slot(codeId), new IQYNative.FullScreenAdListener() {
            @Override
            public void onFullScreenAdLoad(IQyFullScreenAd ad) {
                result.set(ad);
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + " " + message);
            }
        });
        return await(result);
    }

    @Test
    public void fullScreenLoadsAndShowsDialog() throws Exception {
        Object loaded = loadFullScreen("fs1");
        assertTrue("load: " + loaded, loaded instanceof IQyFullScreenAd);
        ((IQyFullScreenAd) loaded).showAd(activity);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadFullScreenAdLoadsThroughTheUnionSdk() throws Exception {
        Object loaded = loadFullScreen("dn1");
        assertTrue("load: " + loaded, loaded instanceof IQyFullScreenAd);
        ((IQyFullScreenAd) loaded).showAd(activity);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadRewardAdWithoutCreativeObjectLoads() throws Exception {
        // The union SDK plays a download ad's video, so the reply may carry no creative object.
        final AtomicReference<Object> result = new AtomicReference<>();
        adNative.loadRewardVideoAd(slot("dn0r"), new IQYNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(IQyRewardVideoAd ad) {
                result.set(ad);
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + " " + message);
            }
        });
        Object loaded = await(result);
        assertTrue("load: " + loaded, loaded instanceof IQyRewardVideoAd);
    }

    @Test
    public void clicksPastTheBilledTimesStillBuildQxtClickUrls() throws Exception {
        // One billed click and a second click: the third-party click URL is dropped, the
        // first-party Qxt one listed after it is still built.
        JSONObject ad = new JSONObject().put("order", 1).put("orderItemType", 0).put("creativeId", "c-qx21")
                .put("clickThroughType", "0").put("clickThroughUrl", server.url("/landing/qx21"))
                .put("templateType", "banner_pic").put("billingClickTimes", 1)
                .put("clickTracking", new JSONObject().put("thirdPartyTracking", new JSONArray()
                        .put(server.url("/track/click/qx21")).put("qxt://track/click/qx21")))
                .put("creativeObject", new JSONObject().put("renderType", "image").put("url", server.url("/img/qx21.png")));
        long now = System.currentTimeMillis() / 1000;
        JSONObject reply = new JSONObject().put("requestId", "rid-qx21")
                .put("pc", new JSONObject().put("qxt://", new JSONObject().put("p", "qxt")))
                .put("adSlots", new JSONArray().put(new JSONObject().put("adZoneId", "zone-qx21")
                        .put("orderItemStartTime", now - 100).put("orderItemEndTime", now + 1000)
                        .put("ads", new JSONArray().put(ad))));
        AdInfo info = ResponseParser.parse(reply.toString(), new AdResponse("qx21", "rid-qx21", 3)).getAds().get(0);
        info.incrementClickCount();
        info.incrementClickCount();
        List<String> urls = info.getTrackingUrls("thirdParty", TrackingEvent.TRACKING_CLICK);
        assertEquals(1, urls.size());
        assertTrue(urls.get(0), urls.get(0).startsWith("qxt://track/click/qx21"));
    }

    @Test
    public void adPlayerViewPlaysOnScreenAndPausesOffScreen() {
        TextureVideoPlayer player = new TextureVideoPlayer(activity, null);
        player.adInfo = new AdInfo(45, new AdZone(new AdResponse("pv45", "rid-pv45", 3), new JSONObject()), true, null);
        AdPlayerView view = new AdPlayerView(activity, 0, true);
        player.setController(view);
        assertEquals(player.container, view.getParent());
        player.state = TextureVideoPlayer.PLAYING;
        view.trackerListener.onVisible();
        assertFalse(view.detached.get());
        assertEquals(TextureVideoPlayer.PLAYING, player.state);
        view.trackerListener.onInvisible();
        assertTrue(view.detached.get());
        assertEquals(TextureVideoPlayer.PAUSED, player.state);
    }

    @Test
    public void overlayResumeResumesAPausedVideoAndPauseVideoPausesAPlayingOne() {
        final String[] state = {"isPaused"};
        final List<String> calls = new ArrayList<>();
        VideoOverlayView overlay = new VideoOverlayView(activity, "");
        overlay.setPlayerControl((PlaybackControl) Proxy.newProxyInstance(PlaybackControl.class.getClassLoader(),
                new Class<?>[]{PlaybackControl.class}, (proxy, method, args) -> {
                    if (method.getReturnType() == void.class) {
                        calls.add(method.getName());
                    }
                    return method.getReturnType() == boolean.class ? (Object) method.getName().equals(state[0]) : null;
                }));
        overlay.resume();
        state[0] = "isPlaying";
        overlay.pauseVideo();
        assertEquals("[resume, pause]", calls.toString());
    }
}
