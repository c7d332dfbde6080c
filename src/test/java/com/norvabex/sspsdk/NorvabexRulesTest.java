package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.RewardLayoutType;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.download.ApkDownloadDao;
import com.norvabex.sspsdk.download.DownloadRequest;
import com.norvabex.sspsdk.download.FileDownloader;
import com.norvabex.sspsdk.download.StateListener;
import com.norvabex.sspsdk.install.DownloadStatus;
import com.norvabex.sspsdk.http.HostRedirect;
import com.norvabex.sspsdk.install.DownloadTracker;
import com.norvabex.sspsdk.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Error paths of the loaders, the placeholder-host setting, the APK download and the fixed
 * orders the event dispatcher and reward layout switch on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NorvabexRulesTest extends NorvabexTestBase {

    private String loadBannerError(QyAdSlot slot) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        adNative.loadBannerAd(slot, new IQYNative.BannerAdListener() {
            @Override
            public void onBannerAdLoad(IQyBanner banner) {
                result.set("loaded");
            }

            @Override
            public void onError(int code, String message) {
                result.set(String.valueOf(code));
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        return result.get();
    }

    @Test
    public void loadErrorsReachTheListener() throws Exception {
        // No code id: refused before any request (6); a server error (5xx) and a reply without
        // ads are both load failures.
        assertEquals("6", loadBannerError(slot("")));
        assertEquals("1", loadBannerError(slot("fail")));
        assertTrue(!"loaded".equals(loadBannerError(slot("empty"))));
    }

    @Test
    public void placeholderHostsGoToTheConfiguredServer() {
        String redirected = HostRedirect.redirect("https://track.adserver.example/mixer?y=2");
        assertTrue(redirected, redirected.startsWith(server.server.url("/").toString()));
        assertTrue(redirected.endsWith("/mixer?y=2"));
        assertEquals("https://other.org/a", HostRedirect.redirect("https://other.org/a"));
    }

    @Test
    public void apkDownloadFetchesTheFile() throws Exception {
        ApkDownloadConfig config = new ApkDownloadConfig.ApkDownloadConfigBuilder().setApkName("com.example.game")
                .setAppName("Game").setDownloadUrl(server.url("/apk/game.apk")).build();
        assertEquals(1, DownloadTracker.getInstance().launchDownload(config));
        waitForRequest("/apk/game.apk");
        final File file = new File(com.norvabex.sspsdk.component.webview.WebViewUtils.getDownloadDir(app),
                config.getOrCreateFileName());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return file.length() == 2048;
            }
        });
    }

    @Test
    public void installOfDownloadedAppIsReportedAndReminded() throws Exception {
        ApkDownloadConfig config = new ApkDownloadConfig.ApkDownloadConfigBuilder().setApkName("com.example.shop")
                .setAppName("Shop").setDbEventType(2).setDownloadUrl(server.url("/apk/shop.apk")).build();
        DownloadTracker.getInstance().launchDownload(config);
        ApkDownloadDao.getInstance(app).insertConfig(config);
        final AtomicReference<DownloadStatus> status = new AtomicReference<>();
        // The tracker holds listeners weakly: keep this one reachable until the wait is over.
        DownloadTracker.StatusCallback callback = new DownloadTracker.StatusCallback() {
            @Override
            public void onStatusChanged(DownloadStatus s) {
                // The download still running may report progress after the install: keep the 7.
                if (status.get() == null || status.get().getStatus() != 7) {
                    status.set(s);
                }
            }
        };
        DownloadTracker.getInstance().addListener(config, callback);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shop")));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.get() != null && status.get().getStatus() == 7;
            }
        });
        Reference.reachabilityFence(callback);
    }

    @Test
    public void installOfADownloadedApkOpensTheInstallerWithAContentUri() throws Exception {
        // Android 7+ refuses a file:// URI in an intent to another app: the installer gets the APK
        // through the app's FileProvider.
        ApkDownloadConfig config = new ApkDownloadConfig.ApkDownloadConfigBuilder().setApkName("com.example.nads84")
                .setAppName("Nads").setDbEventType(2).setDownloadUrl(server.url("/apk/nads84.apk")).setDownloadExtraJson("{}").build();
        ApkDownloadDao.getInstance(app).insertConfig(config);
        java.nio.file.Files.write(new File(com.norvabex.sspsdk.component.webview.WebViewUtils.getDownloadDir(app),
                config.getOrCreateFileName()).toPath(), new byte[]{1, 2, 3});
        // FileProvider caches its roots for the JVM, but each test gets its own files folder
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        assertTrue(DownloadTracker.getInstance().installDownloaded("com.example.nads84"));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
    }

    @Test
    public void dispatcherAndLayoutOrdersAreFixed() {
        assertEquals(11, AdEvent.AD_EVENT_IMPRESSION.ordinal());
        assertEquals(20, AdEvent.AD_EVENT_CLICK.ordinal());
        assertEquals(34, AdEvent.AD_EVENT_INSTALLED.ordinal());
        assertEquals(RewardLayoutType.QY_REWARD_LANDSCAPE_IN_PORTRAIT, RewardLayoutType.resolve(1, 2, 0));
        assertEquals(RewardLayoutType.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN, RewardLayoutType.resolve(1, 1, 1));
    }

    @Test
    public void secondDownloadOfARunningUrlJoinsIt() throws Exception {
        // The first download of the url is held at the server while a second call for the same
        // url comes in: that call joins the running one instead of fetching the file again.
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicInteger hits = new AtomicInteger();
        final NorvabexTestServer stub = server;
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/video/nads24") && hits.incrementAndGet() == 1) {
                    release.await(4, TimeUnit.SECONDS);
                }
                return stub.dispatch(request);
            }
        });
        final File dir = new File(app.getCacheDir(), "nads24");
        dir.mkdirs();
        final List<DownloadRequest> ended = new CopyOnWriteArrayList<>();
        final StateListener listener = new StateListener() {
            @Override
            public void onBegin(DownloadRequest request) {
            }

            @Override
            public void onEnd(DownloadRequest request) {
                ended.add(request);
            }
        };
        final DownloadRequest first = DownloadRequest.builder().setUrl(server.url("/video/nads24.mp4"))
                .setDirectory(dir).setFileName("nads24.mp4").setRetryCount(1).build();
        Thread running = new Thread(() -> FileDownloader.performDownload(first, listener));
        running.start();
        waitUntil(() -> hits.get() == 1);
        FileDownloader.performDownload(DownloadRequest.builder().setUrl(server.url("/video/nads24.mp4"))
                .setDirectory(dir).setFileName("nads24.mp4").setRetryCount(1).build(), listener);
        release.countDown();
        running.join(10000);
        assertEquals(1, hits.get());
        assertEquals(2, ended.size());
        assertEquals(2048, new File(dir, "nads24.mp4").length());
        Reference.reachabilityFence(listener);
    }

    @Test
    public void installFoundByTheCheckRemindsWithTheDownloadDeepLink() throws Exception {
        // Reminders are queued only with the "rao" switch on: start a new queue with it on.
        PreferenceStore.getInstance(app).putDevValue("rao", "1");
        Class<?> scheduler = Class.forName("com.norvabex.sspsdk.install.ReminderScheduler");
        final Field instance = scheduler.getField("instance");
        final Field current = scheduler.getField("currentTask");
        instance.setAccessible(true);
        current.setAccessible(true);
        instance.set(null, null);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.nads25";
        shadowOf(app.getPackageManager()).installPackage(installed);
        ApkDownloadDao.getInstance(app).insertConfig(new ApkDownloadConfig.ApkDownloadConfigBuilder()
                .setApkName("com.example.nads25").setAppName("Nads").setDbEventType(2)
                .setDownloadUrl(server.url("/apk/nads25.apk")).setDownloadExtraJson("{\"downloadDeepLink\":\"nads25://open\"}").build());
        // The tracker's first download adds its foreground listener, which checks the stored downloads.
        DownloadTracker.getInstance().launchDownload(new ApkDownloadConfig.ApkDownloadConfigBuilder()
                .setApkName("com.example.nads25b").setAppName("Other").setDownloadUrl(server.url("/apk/nads25b.apk")).build());
        waitUntil(() -> instance.get(null) != null && current.get(instance.get(null)) != null);
        Object task = current.get(instance.get(null));
        Method deeplink = task.getClass().getMethod("getDeeplink");
        deeplink.setAccessible(true);
        assertEquals("nads25://open", deeplink.invoke(task));
    }
}
