package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.crypto.Base64Codec;
import com.tapsdk.tapad.internal.crypto.CryptoStrategy;
import com.tapsdk.tapad.internal.crypto2.AesCbcCrypto;
import com.tapsdk.tapad.model.entities.TapAdReq;
import com.tapsdk.tapad.model.entities.TapAdResp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in ad server on loopback. It decrypts requests the way the SDK encrypts them and answers
 * with ads built from the request (space id, query, request id), encrypted the way the SDK
 * decrypts. The query picks the click behaviour: "download" ("download_noinfo": no app info), "floating",
 * "deeplink", else a landing page.
 */
public class TapAdTestServer extends Dispatcher {
    public static final String MEDIA_KEY = "0123456789abcdef0123456789abcdefFEDCBA9876543210FEDCBA9876543210";
    public static final String KEY = MEDIA_KEY.substring(0, 32);

    public final MockWebServer server = new MockWebServer();
    public final CryptoStrategy strategy = new CryptoStrategy(1, KEY, "h", "p");
    public final List<TapAdReq.AdRequestInfo> adRequests = new CopyOnWriteArrayList<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    public final List<String> jsonBodies = new CopyOnWriteArrayList<>();
    public volatile int configStatus = 200;
    public volatile long expireOffsetSeconds = 600;
    public final byte[] apk = "PK-fake-apk-bytes".getBytes(StandardCharsets.UTF_8);

    public TapAdTestServer() throws Exception {
        server.setDispatcher(this);
        server.start();
        System.setProperty("tapad.server", server.url("/").toString());
    }

    public int count(String pathPrefix) {
        int n = 0;
        for (RecordedRequest r : requests) {
            if (r.getPath().startsWith(pathPrefix)) {
                n++;
            }
        }
        return n;
    }

    public RecordedRequest find(String pathPrefix) {
        for (RecordedRequest r : requests) {
            if (r.getPath().startsWith(pathPrefix)) {
                return r;
            }
        }
        return null;
    }

    public String encrypt(byte[] plain) throws Exception {
        String payload = "1." + Base64Codec.getInstance().encode("h.p".getBytes()) + "." + AesCbcCrypto.encryptBytesToString(plain, KEY);
        return Base64Codec.getInstance().encode(payload.getBytes(StandardCharsets.UTF_8));
    }

    public MockResponse json(JSONObject data) throws Exception {
        JSONObject body = new JSONObject().put("success", true).put("data", data);
        return new MockResponse().setBody(encrypt(body.toString().getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        try {
            String path = request.getPath();
            if (path.startsWith("/bid/adn_sdk/api_v2")) {
                TapAdReq.AdRequestInfo info = TapAdReq.AdRequestInfo.parseFrom(strategy.decryptResponse(request.getBody().readUtf8()));
                adRequests.add(info);
                return new MockResponse().setHeader("Content-Type", "application/x-protobuf")
                        .setBody(encrypt(buildResponse(info).toByteArray()));
            }
            if (path.startsWith("/monitor") || path.startsWith("/img")) {
                return new MockResponse();
            }
            if (path.startsWith("/video/")) {
                return new MockResponse().setBody(new Buffer().write(apk));
            }
            if (path.startsWith("/apk/")) {
                return new MockResponse().setBody(new Buffer().write(apk));
            }
            if (path.startsWith("/putrecords/")) {
                return new MockResponse();
            }
            if (path.startsWith("/material/none")) {
                return new MockResponse().setBody("{}");
            }
            if (path.startsWith("/material/")) {
                return new MockResponse().setBody(new JSONObject().put("data", new JSONObject().put("apk_info",
                        new JSONObject().put("package_name", request.getRequestUrl().queryParameter("pkg")).put("apk_size", 1024))).toString());
            }
            String text = new String(strategy.decryptResponse(request.getBody().readUtf8()), StandardCharsets.UTF_8);
            jsonBodies.add(text);
            JSONObject in = new JSONObject(text);
            if (path.startsWith("/sdk-config/global_config")) {
                if (configStatus != 200) {
                    return new MockResponse().setResponseCode(configStatus).setBody("{\"data\":{\"code\":7,\"msg\":\"down\"}}");
                }
                JSONArray flags = new JSONArray()
                        .put(new JSONObject().put("name", "net_host_whitelist").put("value", "[\"adserver.example\"]"))
                        .put(new JSONObject().put("name", "media_" + in.getLong("media_id")).put("value", "30"));
                return json(new JSONObject().put("splash_timeout_duration_in_millis", 3000)
                        .put("feature_flags", new JSONObject().put("flags", flags)));
            }
            if (path.startsWith("/ad-config/pre_load")) {
                JSONArray list = new JSONArray();
                JSONArray ids = in.getJSONArray("track_id");
                for (int i = 0; i < ids.length(); i++) {
                    list.put(new JSONObject().put("track_id", ids.getString(i)).put("expo_status", 1));
                }
                return json(new JSONObject().put("list", list));
            }
            if (path.startsWith("/ad-config/reward_verify")) {
                return json(new JSONObject().put("reward_verify", in.getString("track_id").startsWith("track-"))
                        .put("reward_name", "coins-" + in.getString("user_id")).put("reward_amount", 10));
            }
            if (path.startsWith("/user_activities/report")) {
                return json(new JSONObject().put("success", in.getJSONArray("user_action").length() > 0));
            }
            return new MockResponse().setResponseCode(404);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    public TapAdResp.AdResponse buildResponse(TapAdReq.AdRequestInfo info) {
        long spaceId = info.getIpRecord().getSpaceId();
        String query = info.getIpRecord().getQuery();
        String trackId = "track-" + info.getRequestId();
        String base = "https://track.example/monitor/";
        TapAdResp.InteractionSettings.Builder button = TapAdResp.InteractionSettings.newBuilder();
        if (query.startsWith("download") || query.equals("floating")) {
            button.setInteractionType(TapAdResp.InteractionType.InteractionType_appDownload)
                    .setDownloadUrl("https://cdn.example/apk/game.apk").setFloatingLayerStyle(query.equals("floating") ? 1 : 0);
        } else if (query.equals("deeplink")) {
            button.setInteractionType(TapAdResp.InteractionType.InteractionType_deeplink).setDeepLink("game" + spaceId + "://open")
                    .setLandingUrl("https://landing.example/space/" + spaceId).setLandingType(1);
        } else {
            button.setInteractionType(TapAdResp.InteractionType.InteractionType_landing)
                    .setLandingUrl("https://landing.example/space/" + spaceId).setLandingType(1);
        }
        TapAdResp.AdDetail detail = TapAdResp.AdDetail.newBuilder()
                .setTrackId(trackId)
                .setSpaceId(spaceId)
                .setExpireTime(System.currentTimeMillis() / 1000 + expireOffsetSeconds)
                .setBtnInteractionInfo(button)
                .setViewInteractionInfo(button)
                .setMaterial(TapAdResp.Material.newBuilder().setTitle("Ad for space " + spaceId).setDescription("query " + query)
                        .setMaterialType(query.equals("video") ? 2 : 1)
                        .addImages(TapAdResp.ImageInfo.newBuilder().setImageUrl(server.url("/img/1.png").toString()))
                        .addVideos(TapAdResp.VideoInfo.newBuilder().setVideoUrl(server.url("/video/" + spaceId + ".mp4").toString())))
                .setAppInfo(TapAdResp.AppInfo.newBuilder().setPackageName("com.example.game" + spaceId).setAppName("Game " + spaceId)
                        .setTapScore(8.5f).setAppPrivacyPolicy("https://landing.example/privacy"))
                .addViewMonitorUrls(base + "view?track=" + trackId)
                .addClickMonitorUrls(base + "click?track=" + trackId)
                .addInstallStartMonitorUrls(base + "install?track=" + trackId)
                .setExpressFeedAdStyle(query.startsWith("feed_") ? query : "")
                .build();
        if (query.equals("download_noinfo")) {
            detail = detail.toBuilder().clearAppInfo().build();
        }
        return TapAdResp.AdResponse.newBuilder().setRequestId(info.getRequestId()).setTrackBackParams("tb-" + spaceId)
                .addAds(detail).build();
    }
}
