package com.milavex.sdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.SplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MilavexAdsTest extends MilavexTestBase {
    final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void splashLoadsCachesAndShows() throws Exception {
        SplashAdManager splash = new SplashAdManager(request("splash-slot"), new SplashAdListener() {
            public void onAdLoadSuccess() { events.add("load"); }
            public void onAdCacheSuccess() { events.add("cache"); }
            public void onSplashAdLoadFail(AdError error) { events.add("fail " + error); }
            public void onSplashAdShow() { events.add("show"); }
            public void onSplashAdShowError(AdError error) { events.add("showError " + error); }
            public void onSplashAdClick() { events.add("click"); }
            public void onSplashAdClose(boolean isSkip) { events.add("close " + isSkip); }
        }, 5000);
        splash.startTimer();
        waitUntil(() -> events.contains("cache"));
        assertTrue(splash.isReady());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(container);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("DBG unit=" + splash.adUnit + " status=" + splash.adStatus + " ready=" + splash.isReady() + " events=" + events + " children=" + container.getChildCount() + " view=" + splash.splashView + " attached=" + (container.getChildCount() > 0 && container.getChildAt(0).isAttachedToWindow()) + " w=" + container.getWidth());
        waitUntil(() -> events.contains("show") || events.toString().contains("showError"));
        assertTrue(events.toString(), events.contains("show"));
        assertEquals("load", events.get(0));
    }
}
