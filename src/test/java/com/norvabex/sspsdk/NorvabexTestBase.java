package com.norvabex.sspsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.norvabex.sspsdk.install.DownloadTracker;
import com.norvabex.sspsdk.install.SdkInitializer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in ad server, inits the SDK against it through QyClient and offers a wait that
 * keeps the main looper running (the SDK hops between its worker threads and the main thread).
 */
public abstract class NorvabexTestBase {
    public NorvabexTestServer server;
    public Application app;
    public Activity activity;
    public IQYNative adNative;

    @Before
    public void setUpSdk() throws Exception {
        server = new NorvabexTestServer();
        SdkInitializer.initialized.set(false);
        // Each test has a new Application: drop the tracker whose install receiver sits on the last one.
        DownloadTracker.instance = null;
        app = RuntimeEnvironment.getApplication();
        QyClient.init(app, QySdkConfig.newSdkConfig().appId("app-1").appName("Test").debug(true).build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adNative = QyClient.createAdNative(activity);
    }

    @After
    public void tearDownServer() throws Exception {
        server.server.shutdown();
    }

    public static QyAdSlot slot(String codeId) {
        return QyAdSlot.newQyAdSlot().codeId(codeId).timeOut(5000).build();
    }

    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitForRequest(final String pathPrefix) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.find(pathPrefix) != null;
            }
        });
    }
}
