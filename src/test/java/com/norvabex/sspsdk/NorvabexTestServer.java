package com.norvabex.sspsdk;

import com.norvabex.sspsdk.http.HostRedirect;
import com.norvabex.sspsdk.util.SdkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in ad server on loopback. The SDK's placeholder hosts reach it through the
 * "norvabex.server" setting. An ad request ("/mixer") is answered with one ad built from the
 * request: its type ("y"), code id ("azd") and request id ("rid"). Code ids "dl..." give a
 * deep-link ad, "dn..." a download ad (union SDK; "dn0..." one without a creative object),
 * "dd..." a direct APK download, "ao..." one whose card opens by itself (uiConfig overallStyle
 * 1), "empty" a reply without ads, "fail" a 500. Tracking and pingback requests get an empty 200, images a
 * tiny PNG, videos and APKs some bytes.
 */
public class NorvabexTestServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGMwTjsDRwzEcQA64hZRB8tCjwAAAABJRU5ErkJggg==");

    public NorvabexTestServer() throws Exception {
        server.setDispatcher(this);
        server.start();
        System.setProperty(HostRedirect.PROPERTY, server.url("/").toString());
    }

    public String url(String path) {
        return "https://cdn.adserver.example" + path;
    }

    public RecordedRequest find(String pathPrefix) {
        for (RecordedRequest r : requests) {
            if (r.getPath().startsWith(pathPrefix)) {
                return r;
            }
        }
        return null;
    }

    public RecordedRequest findAd(int type) {
        for (RecordedRequest r : requests) {
            if (r.getPath().startsWith("/mixer") && String.valueOf(type).equals(r.getRequestUrl().queryParameter("y"))) {
                return r;
            }
        }
        return null;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        try {
            String path = request.getPath();
            if (path.startsWith("/mixer")) {
                return adReply(request.getRequestUrl());
            }
            if (path.startsWith("/img/")) {
                return new MockResponse().setBody(new Buffer().write(PNG));
            }
            if (path.startsWith("/video/") || path.startsWith("/apk/")) {
                return new MockResponse().setBody(new Buffer().write(new byte[2048]));
            }
            return new MockResponse();
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private MockResponse adReply(HttpUrl request) throws Exception {
        // Cacheable requests carry their query encrypted in "ee" with the request id as key.
        String ee = request.queryParameter("ee");
        HttpUrl url = ee == null ? request : HttpUrl.get("http://ad.server/?rid=" + request.queryParameter("rid") + "&"
                + SdkUtils.decrypt(ee, request.queryParameter("rid"), 20));
        int type = Integer.parseInt(url.queryParameter("y"));
        String codeId = url.queryParameter("azd");
        // "fail" fails, except for the splash pre-request (rm=0), which gets its ad.
        if ("fail".equals(codeId) && !"0".equals(url.queryParameter("rm"))) {
            return new MockResponse().setResponseCode(500);
        }
        JSONObject reply = new JSONObject().put("requestId", url.queryParameter("rid"));
        if (type == 8 || type == 9 || "empty".equals(codeId)) {
            return body(reply, ee != null, request);
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject creative = new JSONObject().put("title", "Ad " + codeId).put("appName", "App " + codeId)
                .put("detailPage", url("/landing/" + codeId)).put("duration", 15);
        JSONObject ad = new JSONObject().put("order", 1).put("orderItemType", 0).put("creativeId", "c-" + codeId)
                .put("impressionId", "imp-" + url.queryParameter("rid")).put("clickThroughType", "0")
                .put("clickThroughUrl", url("/landing/" + codeId)).put("dspName", "DSP")
                .put("impressionTracking", new JSONObject().put("thirdPartyTracking", new JSONArray().put(url("/track/imp/" + codeId))))
                .put("clickTracking", new JSONObject().put("thirdPartyTracking", new JSONArray().put(url("/track/click/" + codeId))));
        switch (type) {
            case 2: // splash
                creative.put("renderType", "image").put("portraitUrl", url("/img/" + codeId + ".png"));
                break;
            case 3: // banner
                ad.put("templateType", "banner_pic");
                creative.put("renderType", "image").put("url", url("/img/" + codeId + ".png"));
                break;
            case 1:
            case 5: // roll, reward: a video
                ad.put("templateType", "roll").put("rewardAmount", 10);
                creative.put("renderType", "video").put("m400Url", url("/video/" + codeId + ".mp4"));
                break;
            default: // full screen, interstitial: an image
                ad.put("templateType", "common_pause");
                creative.put("renderType", "image").put("url", url("/img/" + codeId + ".png"));
                break;
        }
        if (codeId.startsWith("dn")) { // a download ad, served through the union SDK
            ad.put("orderItemType", 4).put("adnCodeId", "adn-" + codeId).put("adm", "adm-" + codeId);
        }
        if (codeId.startsWith("dd")) { // a direct download of the ad's APK, with its developer info
            ad.put("clickThroughType", "11").put("clickThroughUrl", url("/apk/" + codeId + ".apk")).put("needShowAppInfo", 1)
                    .put("adExtras", new JSONObject().put("appInfo", new JSONObject().put("developer", new JSONObject().put("title", "Dev " + codeId))));
        }
        if (codeId.startsWith("dl")) { // a deep-link ad
            ad.put("clickThroughType", "14");
            creative.put("deeplink", "demo://ad/" + codeId).put("apkName", "com.example.demo");
        }
        if (codeId.startsWith("ao")) { // a reward whose web card opens below the video by itself
            ad.put("uiConfig", new JSONObject().put("overallStyle", 1));
        }
        if (!codeId.startsWith("dn0")) {
            ad.put("creativeObject", creative);
        }
        JSONObject slot = new JSONObject().put("adZoneId", "zone-" + codeId).put("orderItemStartTime", now - 100)
                .put("orderItemEndTime", now + 1000).put("ads", new JSONArray().put(ad));
        return body(reply.put("adSlots", new JSONArray().put(slot)), ee != null, request);
    }

    /** Replies to encrypted requests are encrypted the same way. */
    private static MockResponse body(JSONObject reply, boolean encrypted, HttpUrl request) {
        String text = reply.toString();
        return new MockResponse().setBody(encrypted ? SdkUtils.encrypt(text, request.queryParameter("rid"), 20) : text);
    }
}
