package com.oplus.instant.router.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.oplus.instant.platform.InstantPlatformProvider;
import com.oplus.instant.router.Instant;
import com.oplus.instant.router.callback.Callback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestBuilderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Callback.Response> responses = new LinkedBlockingQueue<>();
    private final Callback callback = new Callback() {
        @Override public void onResponse(Response response) { responses.add(response); }
    };
    private static final String SECRET = "MDEyMzQ1Njc4OWFiY2RlZg==";

    private void installPlatform(int versionCode) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.oplus.instant.platform";
        pi.versionCode = versionCode;
        pi.applicationInfo = new android.content.pm.ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        shadowOf(app.getPackageManager()).installPackage(pi);
        Robolectric.buildContentProvider(InstantPlatformProvider.class).create("oaps_instant");
    }

    @Test
    public void urlRequestReachesThePlatformAndAnswersTheCallback() throws Exception {
        installPlatform(40100);
        Instant.Req req = new RequestBuilder("demo-origin", SECRET)
                .setRequestUrl("oaps://instant/app?pkg=com.demo.game").putStat("s", "1").setCallback(callback).build();
        assertTrue(req instanceof UrlRequest);
        req.request(app);
        Callback.Response r = responses.poll(5, TimeUnit.SECONDS);
        assertNotNull(r);
        assertEquals(1, r.getCode());
        assertTrue(String.valueOf(r.getData().get("req_url")).matches("[0-9A-F]+"));
    }

    @Test
    public void missingPlatformOrSecretFails() throws Exception {
        new RequestBuilder("demo-origin", SECRET).setRequestUrl("oaps://instant/app").setCallback(callback).build().request(app);
        Callback.Response r = responses.poll(5, TimeUnit.SECONDS);
        assertEquals(-8, r.getCode());
        assertEquals("platform not found", r.getMsg());

        installPlatform(40100);
        RequestBuilder b = new RequestBuilder("demo-origin", SECRET);
        b.params.remove("secret");
        b.setRequestUrl("hap://app/com.demo.game").setCallback(callback).build().preload(app);
        r = responses.poll(5, TimeUnit.SECONDS);
        assertEquals(-8, r.getCode());
        assertTrue(r.getMsg().contains("103"));
    }
}
