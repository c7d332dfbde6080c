package com.solvivik.smart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATSDK;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.lxj.xpopup.interfaces.OnAdShowLister;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** The open-ad rules the splash screen rests on, against the AnyThink stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    private ActivityController<ChooseCityActivity> controller;
    private RelativeLayout container;
    private int jumps;
    private final OnAdShowLister lister = new OnAdShowLister() {
        @Override public void onJump() { jumps++; }
        @Override public void onAdShow() { }
    };

    @Before
    public void setUp() throws Exception {
        Field started = ATSDK.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);
        AdUtils.instance = new AdUtils();
        controller = Robolectric.buildActivity(ChooseCityActivity.class).setup();
        container = new RelativeLayout(controller.get());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void beforeTheSdkStartsThereIsNoAdAndTheSplashMovesOn() {
        AdUtils.getInstance().loadSplashAd(controller.get(), container, lister, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, jumps);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void afterInitTheSplashAdIsShownAndMovesOnWhenDismissed() {
        AdUtils.getInstance().initAdSdk(controller.get());
        assertTrue(ATSDK.isInited());
        AdUtils.getInstance().loadSplashAd(controller.get(), container, lister, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(0, jumps);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, jumps);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void anOpenCloudPlanTurnsTheSplashAdOff() {
        AdUtils.getInstance().initAdSdk(controller.get());
        SharedPreferenceUtil.getInstance().put("has_ipc_device_for_open_cloud", true);
        AdUtils.getInstance().loadSplashAd(controller.get(), container, lister, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, jumps);
        assertEquals(0, container.getChildCount());
    }
}
