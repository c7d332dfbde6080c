package com.milavex.sdk;

import com.milavex.sdk.base.models.config.Common;
import com.milavex.sdk.base.models.config.SdkConfig;
import com.milavex.sdk.base.models.config.SdkConfigRequest;
import com.milavex.sdk.base.models.config.SdkConfigResponse;
import com.milavex.sdk.base.models.config.UrlConfig;
import com.milavex.sdk.base.models.rtb.Bid;
import com.milavex.sdk.base.models.rtb.BidRequest;
import com.milavex.sdk.base.models.rtb.BidResponse;
import com.milavex.sdk.base.models.rtb.Image;
import com.milavex.sdk.base.models.rtb.Imp;
import com.milavex.sdk.base.models.rtb.SeatBid;
import com.milavex.sdk.base.models.rtb.Tracking;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in MilaVex ad server on loopback (reached through the "milavex.server" setting): the
 * config request gets a config for its app id, a bid request gets one ad built from its
 * impression (slot id in the title, its own image, landing page and tracking URLs).
 */
public class MilavexTestServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    public final List<BidRequest> bidRequests = new CopyOnWriteArrayList<>();
    public volatile int adStatus = 200;
    public volatile boolean video;

    public MilavexTestServer() throws Exception {
        server.setDispatcher(this);
        server.start();
        System.setProperty(HostRedirect.PROPERTY, server.url("/").toString().replaceAll("/$", ""));
    }

    public int count(String prefix) {
        int n = 0;
        for (RecordedRequest r : requests) if (r.getPath().startsWith(prefix)) n++;
        return n;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String path = request.getPath();
        try {
            if (path.startsWith("/sdk/app_cfg")) {
                SdkConfigRequest req = SdkConfigRequest.ADAPTER.decode(request.getBody().readByteArray());
                Common common = new Common.Builder().setConfigRefresh(600).setIsGdprRegion(false).setTrackingExpirationTime(180)
                        .setTrackingRetryInterval(10).setMaxSendLogRecords(50).setSendLogInterval(3)
                        .setUrlConfig(new UrlConfig.Builder().setAds("https://api.example/sdk/ad_get").setLog("https://api.example/sdk/ticks").build()).build();
                SdkConfig config = new SdkConfig.Builder().setCommon(common).setAccountId("acc-" + req.appId).build();
                return proto(new SdkConfigResponse.Builder().setCode(200).setConfig(config).build().encode());
            }
            if (path.startsWith("/sdk/ad_get")) {
                if (adStatus != 200) return new MockResponse().setResponseCode(adStatus);
                BidRequest bidRequest = BidRequest.ADAPTER.decode(request.getBody().readByteArray());
                bidRequests.add(bidRequest);
                Imp imp = bidRequest.imp.get(0);
                String base = server.url("/").toString();
                Bid.Builder bid = new Bid.Builder().setId("bid-" + imp.id).setImpid(imp.id).setPrice(120).setAdid("ad-" + imp.tagid).setCrid("cr-1")
                        .setTitle("Ad for " + imp.tagid).setDesc("Stand-in ad").setIcon(base + "img/icon.png")
                        .setImages(Collections.singletonList(new Image.Builder().setW(640).setH(360).setUrl(base + "img/" + imp.tagid + ".png").build()))
                        .setLandingPage(base + "land/" + imp.tagid).setInteractionType(1).setCtaText("Open")
                        .setTracking(new Tracking.Builder().setImpTrackers(Collections.singletonList(base + "track/show?ad=" + imp.tagid))
                                .setClickTrackers(Collections.singletonList(base + "track/click?ad=" + imp.tagid))
                                .setNurls(Collections.singletonList(base + "track/win?ad=" + imp.tagid)).build());
                if (video) bid.setVideoUrl(base + "video/" + imp.tagid + ".mp4");
                SeatBid seat = new SeatBid.Builder().setBid(Collections.singletonList(bid.build())).setSeat("stand-in").build();
                return proto(new BidResponse.Builder().setId(bidRequest.id).setCode(0).setSeatbid(seat).build().encode());
            }
            if (path.startsWith("/img/")) {
                return new MockResponse().setBody(new Buffer().write(PNG)).setHeader("Content-Type", "image/png");
            }
            return new MockResponse().setBody("{\"code\":0}");
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private static MockResponse proto(byte[] body) {
        return new MockResponse().setBody(new Buffer().write(body)).setHeader("Content-Type", "application/octet-stream");
    }

    /** A 1x1 PNG. */
    public static final byte[] PNG = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", android.util.Base64.DEFAULT);
}
