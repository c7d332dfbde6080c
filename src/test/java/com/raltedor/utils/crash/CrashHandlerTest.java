package com.raltedor.utils.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.raltedor.utils.Cons;
import com.solvivik.smart.mifei.App;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Crash capture as App.initApp installs it: the crash is dumped to a file, uploaded, then passed on. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        System.clearProperty("smart.example.redirect");
    }

    @Test
    public void anUncaughtCrashIsDumpedUploadedToTheAppServerAndPassedOn() throws Exception {
        Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            server.start();
            System.setProperty("smart.example.redirect", server.url("/").toString());
            SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
            ((App) RuntimeEnvironment.getApplication()).initApp();

            IllegalStateException crash = new IllegalStateException("boom in the doorbell");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            File[] logs = new File(Cons.CRASH_LOG_PATH).listFiles();
            assertEquals(1, logs.length);
            String dump = new String(Files.readAllBytes(logs[0].toPath()));
            assertTrue(dump.contains("App Version: VersionName: 5.0.0.95"));
            assertTrue(dump.contains("boom in the doorbell"));
            RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("POST", upload.getMethod());
            assertTrue(upload.getBody().readUtf8().contains("boom in the doorbell"));
            assertSame(crash, passedOn[0]);
        }
    }
}
