package com.milavex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.MilaVexSdkConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Starts the stand-in ad server, inits the SDK against it and waits while running the main looper. */
public abstract class MilavexTestBase {
    public MilavexTestServer server;
    public Application app;
    public final AtomicReference<String> initResult = new AtomicReference<>();

    @Before
    public void setUpSdk() throws Exception {
        server = new MilavexTestServer();
        app = RuntimeEnvironment.getApplication();
        MilaVexSdkConfig config = new MilaVexSdkConfig.Builder().setAppId("app1_ch7").setUserId("user-9")
                .setInitCallback(new MilaVexSdkConfig.InitCallback() {
                    @Override
                    public void onSuccess() {
                        initResult.set("ok");
                    }

                    @Override
                    public void onFail(int code, String message) {
                        initResult.set("fail " + code + " " + message);
                    }
                }).build();
        // The SDK is a process-wide singleton: it is initialised once per test JVM, and later
        // tests hand it their own Application (a click opens its landing page on it).
        if (MilaVexSdk.getInstance().isInitialized()) {
            MilaVexSdk.getInstance().context = app;
            initResult.set("ok");
        } else {
            MilaVexSdk.getInstance().init(app, config);
        }
    }

    @After
    public void tearDownServer() throws Exception {
        server.server.shutdown();
    }

    public static AdRequest request(String codeId) {
        return new AdRequest.Builder().setCodeId(codeId).setSize(640, 360).build();
    }

    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
