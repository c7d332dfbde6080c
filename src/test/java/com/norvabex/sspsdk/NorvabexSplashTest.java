package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.cache.ResourceCache;
import com.norvabex.sspsdk.component.interaction.QySlideView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.norvabex.sspsdk.util.AppForeground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NorvabexSplashTest extends NorvabexTestBase {

    @Test
    public void initStoresConfigAndAsksForGlobalConfig() throws Exception {
        assertEquals("app-1", SdkGlobals.getAppId());
        assertNotNull(AppForeground.getContext());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.findAd(9) != null;
            }
        });
        assertEquals("504", server.findAd(9).getRequestUrl().queryParameter("azd"));
    }

    @Test
    public void splashLoadsShowsAndCountsImpression() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        adNative.loadSplashAd(slot("sp1"), new IQYNative.SplashAdListener() {
            @Override
            public void onSplashAdLoad(IQySplash splash) {
                result.set(splash);
            }

            @Override
            public void onTimeout() {
                result.set("timeout");
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + " " + message);
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        assertTrue("load: " + result.get(), result.get() instanceof IQySplash);
        RecordedRequest request = server.findAd(2);
        assertEquals("sp1", request.getRequestUrl().queryParameter("azd"));
        IQySplash splash = (IQySplash) result.get();
        final AtomicReference<String> shown = new AtomicReference<>();
        splash.setSplashInteractionListener(new IQySplash.IAdInteractionListener() {
            @Override
            public void onAdShow() {
                shown.set("show");
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdTimeOver() {
            }
        });
        View view = splash.getSplashView();
        assertNotNull(view);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        view.layout(0, 0, 480, 800);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.get() != null;
            }
        });
        // The impression goes to the ad's own tracking URL on the ad server.
        waitForRequest("/track/imp/sp1");
    }

    @Test
    public void failedSplashPreRequestsAndCachesTheCreative() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        adNative.loadSplashAd(QyAdSlot.newQyAdSlot().codeId("fail").timeOut(5000).supportPreRequest(true).build(),
                new IQYNative.SplashAdListener() {
                    @Override
                    public void onSplashAdLoad(IQySplash splash) {
                        result.set(splash);
                    }

                    @Override
                    public void onTimeout() {
                        result.set("timeout");
                    }

                    @Override
                    public void onError(int code, String message) {
                        result.set(code);
                    }
                });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        assertTrue("result: " + result.get(), result.get() instanceof Integer);
        // The pre-request fetches the next splash and stores its image for the next start.
        final String image = server.url("/img/fail.png");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String path = ResourceCache.getInstance().getCachedPath(image, "image");
                return path != null && !path.isEmpty() && new File(path).exists();
            }
        });
    }

    @Test
    public void slideViewTurnedTo90SlidesTheHandUp() {
        // The splash slide hint is built horizontal and then turned to 90: the hand slides up
        // and is no longer held to the top.
        QySlideView slide = new QySlideView(activity);
        slide.setRotation(90f);
        slide.start();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(slide, new ViewGroup.LayoutParams(100, 400));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View hand = slide.getChildAt(1);
        assertTrue("hand at " + hand.getTranslationX() + "," + hand.getTranslationY(),
                hand.getTranslationY() < 0 && hand.getTranslationX() == 0);
        assertEquals(ConstraintLayout.LayoutParams.UNSET, ((ConstraintLayout.LayoutParams) hand.getLayoutParams()).topToTop);
        slide.stop();
    }
}
