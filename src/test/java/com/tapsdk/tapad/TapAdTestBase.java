package com.tapsdk.tapad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Starts the stand-in ad server, inits the SDK against it and offers waits that keep the main
 * looper running (the SDK hops to the main thread while loading).
 */
public abstract class TapAdTestBase {
    public TapAdTestServer server;
    public Application app;
    public TapAdConfig config;

    @Before
    public void setUpSdk() throws Exception {
        server = new TapAdTestServer();
        app = RuntimeEnvironment.getApplication();
        config = new TapAdConfig.Builder().withMediaId(1001).withMediaKey(TapAdTestServer.MEDIA_KEY).withMediaVersion("1")
                .withGameChannel("test").build();
        TapAdSdk.init(app, config);
    }

    @After
    public void tearDownServer() throws Exception {
        server.server.shutdown();
    }

    public Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T await(Observable<T> observable) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribeOn(Schedulers.io()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                result.compareAndSet(null, t);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                result.compareAndSet(null, throwable);
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        return (T) result.get();
    }

    /**
     * Loads feed ads through the public entry and returns them (fails on an error callback).
     */
    public List<TapFeedAd> loadFeedAds(Activity activity, int spaceId, String query) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        TapAdManager.get().loadFeedAd(activity, new AdRequest.Builder().withSpaceId(spaceId).withQuery(query).build(),
                new TapAdManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        result.set(code + " " + message);
                    }

                    @Override
                    public void onFeedAdLoad(List<TapFeedAd> ads) {
                        result.set(ads);
                    }
                });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        if (!(result.get() instanceof List)) {
            throw new AssertionError("load failed: " + result.get());
        }
        return (List<TapFeedAd>) result.get();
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
