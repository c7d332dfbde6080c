package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.tapsdk.tapad.adloader.AdConfigManager;
import com.tapsdk.tapad.adloader.AdLoader;
import com.tapsdk.tapad.adloader.AdMaterialFetcher;
import com.tapsdk.tapad.adloader.InstalledAppsProvider;
import com.tapsdk.tapad.adloader.LocationProvider;
import com.tapsdk.tapad.adloader.OaidProvider;
import com.tapsdk.tapad.adloader.RewardVerifier;
import com.tapsdk.tapad.adloader.UserActionReporter;
import com.tapsdk.tapad.adloader.VideoCacher;
import com.tapsdk.tapad.internal.AdType;
import com.tapsdk.tapad.internal.config.ExperimentManager;
import com.tapsdk.tapad.internal.crash.CrashHandler;
import com.tapsdk.tapad.internal.tracker.experiment.entities.LogProto;
import com.tapsdk.tapad.internal.tracker.experiment.util.Lz4Compressor;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.ApkInfoDetails;
import com.tapsdk.tapad.model.entities.RewardResult;
import com.tapsdk.tapad.model.entities.TapAdReq;
import com.tapsdk.tapad.model.entities.TrackBackData;
import com.tapsdk.tapad.model.entities.UserActionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TapAdServicesTest extends TapAdTestBase {

    @Test
    public void prefetchThenCacheFirst_servesCachedAdsAfterExposureCheck() throws Exception {
        AdLoader loader = new AdLoader(app);
        AdRequest request = new AdRequest.Builder().withSpaceId(21).withQuery("landing").build();
        assertTrue(await(loader.prefetchAds(request, config, AdType.Banner)));
        assertEquals(1, loader.getStoredAdIds(request, config, AdType.Banner).size());
        List<AdInfo> ads = await(loader.loadAdsCacheFirst(request, config, AdType.Banner));
        assertEquals("track-" + request.requestId, ads.get(0).trackId);
        assertEquals(1, server.count("/bid/"));
        assertEquals(1, server.count("/ad-config/pre_load"));
        loader.lastRequestTime = System.currentTimeMillis();
        assertFalse(await(loader.prefetchAds(request, config, AdType.Banner)));
    }

    @Test
    public void expiredCachedAd_clearsCacheAndFetchesAgain() throws Exception {
        server.expireOffsetSeconds = -10;
        AdLoader loader = new AdLoader(app);
        AdRequest request = new AdRequest.Builder().withSpaceId(22).build();
        await(loader.prefetchAds(request, config, AdType.RewardedAd));
        List<AdInfo> ads = await(loader.loadAdsCacheFirst(request, config, AdType.RewardedAd));
        assertEquals(1, ads.size());
        assertEquals(2, server.count("/bid/"));
        assertEquals(0, server.count("/ad-config/pre_load"));
    }

    @Test
    public void globalConfig_storesFlagsAndStopsAfterThree5xx() throws Exception {
        Constructor<AdConfigManager> constructor = AdConfigManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        AdConfigManager manager = constructor.newInstance();
        assertEquals(3000, manager.queryAdConfigurationSync(config).splashTimeoutDurationInMillis);
        assertEquals(Integer.valueOf(30), ExperimentManager.getInstance().get("media_1001", Integer.class, 0));
        manager.queryAdConfigurationSync(config);
        assertEquals(1, server.count("/sdk-config/"));

        AdConfigManager failing = constructor.newInstance();
        server.configStatus = 503;
        for (int i = 0; i < 4; i++) {
            assertNull(failing.queryAdConfigurationSync(config));
        }
        assertEquals(4, server.count("/sdk-config/"));
    }

    @Test
    public void rewardUserActionsAndMaterial_callTheirEndpoints() throws Exception {
        AdRequest request = new AdRequest.Builder().withSpaceId(23).withUserId("u1").build();
        AdInfo adInfo = new AdInfo(server.buildResponse(TapAdReq.AdRequestInfo.newBuilder().setRequestId("r1").build()).getAds(0),
                new TrackBackData("r1", "", 23));
        RewardResult reward = await(new RewardVerifier().verifyReward(request, adInfo, config));
        assertTrue(reward.rewardVerify);
        assertEquals("coins-u1", reward.rewardName);
        UserActionResult actions = await(new UserActionReporter().reportUserActions(new UserAction[]{new UserAction(1, 5, 600, 1), null}, config));
        assertTrue(actions.success);
        ApkInfoDetails apk = await(new AdMaterialFetcher().fetchApkInfo("/material/apk?pkg=com.example.x"));
        assertEquals("com.example.x", apk.packageName);
        assertTrue(new AdMaterialFetcher().fetchApkInfo("/material/none").isEmpty().blockingGet()); // no data: no value, no error
    }

    @Test
    public void deviceIds_locationOaidAndInstalledAppsGoIntoTheRequest() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        InstalledAppsProvider.getInstance().queryInstalledPackages();
        OaidProvider.getInstance().saveOaid("oaid-123");
        LocationProvider.getInstance().setFallbackLocation(new TapAdLocation(31.2, 121.5, 10));
        app.getSharedPreferences("taptap_sharepreference", 0).edit().putString("taptap_account", "{\"openid\":\"open-9\"}").commit();
        assertNull(new com.tapsdk.tapad.device.qiku.QikuIdManager().getOaid());
        loadFeedAds(activity(), 24, "landing");
        TapAdReq.Device device = server.adRequests.get(0).getDevice();
        assertEquals("oaid-123", device.getDeviceIds().getOaid());
        assertEquals(31.2, device.getLocation().getLatitude(), 0.0001);
        assertTrue(device.getInstalledPackagesList().contains("com.example.other"));
        assertEquals("open-9", device.getDeviceIds().getUserInfo().getOpenId());
    }

    @Test
    public void crashLog_isWrittenAndUploadedLz4Signed() throws Exception {
        CrashHandler handler = CrashHandler.getInstance();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == handler);
        handler.writeLogFile("java.lang.IllegalStateException at com.tapsdk.tapad.Foo.bar");
        waitForRequest("/putrecords/tap-adn-log/adn-sdk-eventtracker");
        RecordedRequest upload = server.find("/putrecords/");
        assertTrue(upload.getHeader("Authorization").startsWith("LOG 1001_1_1:"));
        assertEquals("lz4", upload.getHeader("x-log-compresstype"));
        byte[] raw = Lz4Compressor.decompress(upload.getBody().readByteArray(), Integer.parseInt(upload.getHeader("x-log-bodyrawsize")));
        LogProto.LogGroupList groups = LogProto.LogGroupList.parseFrom(raw);
        boolean found = false;
        for (LogProto.LogContent content : groups.getLogGroups(0).getContentsList()) {
            found |= content.getKey().equals("sdk_crash") && content.getValue().contains("com.tapsdk.tapad.Foo");
        }
        assertTrue(found);
        assertEquals(0, new File(handler.getLogDir()).listFiles().length);
    }

    @Test
    public void videoCacher_skipsNonMp4AndImageMaterial() throws Exception {
        AdInfo adInfo = new AdInfo(server.buildResponse(TapAdReq.AdRequestInfo.newBuilder().setRequestId("r2").build()).getAds(0),
                new TrackBackData("r2", "", 1));
        assertEquals("", await(new VideoCacher().cacheVideo(adInfo)).cachedVideoUri);
        AdInfo videoAd = new AdInfo(server.buildResponse(TapAdReq.AdRequestInfo.newBuilder().setRequestId("r3")
                .setIpRecord(TapAdReq.IpRecord.newBuilder().setSpaceId(26).setQuery("video")).build()).getAds(0), new TrackBackData("r3", "", 26));
        String uri = await(new VideoCacher().cacheVideo(videoAd)).cachedVideoUri;
        assertTrue(uri, uri.startsWith("file:") && uri.endsWith("26.mp4"));
        assertEquals(server.apk.length, new File(android.net.Uri.parse(uri).getPath()).length());
    }

    @Test
    public void networkSegments_ofAdCallsAreUploadedWhenEnabled() throws Exception {
        ExperimentManager.getInstance().put("dns_complete_log", 1);
        loadFeedAds(activity(), 25, "landing");
        waitForRequest("/putrecords/");
        RecordedRequest upload = server.find("/putrecords/");
        byte[] raw = Lz4Compressor.decompress(upload.getBody().readByteArray(), Integer.parseInt(upload.getHeader("x-log-bodyrawsize")));
        String contents = LogProto.LogGroupList.parseFrom(raw).getLogGroups(0).getContentsList().toString();
        assertTrue(contents.contains("sdk_network_segment"));
        assertTrue(contents.contains("/bid/adn_sdk/api_v2"));
        ExperimentManager.getInstance().put("dns_complete_log", 0);
    }

    @Test
    public void oaidWithoutMsaSdk_initFailsWithItsCode() throws Exception {
        io.reactivex.observers.TestObserver<Boolean> observer = OaidProvider.getInstance().initClient(app).test();
        observer.awaitTerminalEvent();
        observer.assertError(com.tapsdk.tapad.cache.oaid.OaidError.class);
        assertEquals(1001, ((com.tapsdk.tapad.cache.oaid.OaidError) observer.errors().get(0)).code);
    }

    @Test
    public void responseProcessorDroppingAds_endsInNoAdError() throws Exception {
        TapAdConfig.ResponseProcessor dropAll = new TapAdConfig.ResponseProcessor() {
            public com.tapsdk.tapad.model.entities.TapAdResp.AdResponse process(com.tapsdk.tapad.model.entities.TapAdResp.AdResponse response) {
                return response.toBuilder().clearAds().build();
            }
        };
        TapAdConfig.addResponseProcessor(dropAll);
        final java.util.concurrent.atomic.AtomicReference<String> error = new java.util.concurrent.atomic.AtomicReference<>();
        try {
            TapAdManager.get().loadFeedAd(activity(), new AdRequest.Builder().withSpaceId(27).build(), new TapAdManager.FeedAdListener() {
                public void onError(int code, String message) { error.set(code + " " + message); }
                public void onFeedAdLoad(List<TapFeedAd> ads) { error.set("loaded " + ads.size()); }
            });
            waitUntil(() -> error.get() != null);
        } finally {
            TapAdConfig.getResponseProcessors().remove(dropAll);
        }
        assertEquals("1001 no ad", error.get());
    }
}
