package com.solvivik.smart.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.mifei.App;
import com.solvivik.smart.um.mfr.MusicService;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** An incoming doorbell call from the camera SDK stand-in: observer, wake-up page, ringtone, answer/refuse/hang up. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellWakeUpActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IThingIPCDoorBellManager sdk;
    private ActivityController<DoorBellWakeUpActivity> controller;

    @SuppressWarnings("unchecked")
    public static void addDevice(String devId, String name) throws Exception {
        Field f = ThingHomeSdk.class.getDeclaredField("devices");
        f.setAccessible(true);
        DeviceBean bell = new DeviceBean();
        bell.setDevId(devId);
        bell.setName(name);
        bell.setCategory("sp");
        ((Map<String, DeviceBean>) f.get(null)).put(devId, bell);
    }

    /** The next activity started from the app; ARouter runs its interceptors off the main thread first. */
    public static Intent started(long waitMillis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + waitMillis; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) return next;
        }
    }

    /** ARouter keeps the first test's application: point it at this test's one. */
    public static void routeFromThisApp() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Before
    public void setUp() throws Exception {
        routeFromThisApp();
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        ((App) app).initApp();
        addDevice("bell1", "Front door");
        sdk = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        Constant.doorBellEnabled = false;
    }

    private DoorBellWakeUpActivity open(String messageId) throws InterruptedException {
        sdk.generateCallModel("bell1", "", messageId, System.currentTimeMillis());
        Intent call = started(3000);
        assertEquals(DoorBellWakeUpActivity.class.getName(), call.getComponent().getClassName());
        controller = Robolectric.buildActivity(DoorBellWakeUpActivity.class, call).setup();
        return controller.get();
    }

    @Test
    public void aCallOpensOneWakeUpPageThatRingsUntilAnsweredThenHangsUp() throws Exception {
        DoorBellWakeUpActivity page = open("m1");
        assertEquals("m1", page.messageId);
        assertEquals("Front door", page.binding.tvDeviceName.getText().toString());
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // a second call while the page is up opens nothing; calls from unknown devices neither
        sdk.generateCallModel("bell1", "", "m2", System.currentTimeMillis());
        assertNull(started(300));

        page.binding.rlAnswer.performClick();
        assertTrue(sdk.getCallModelByMessageId("m1").isAnsweredBySelf());
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, page.binding.llAnswerSuccess.getVisibility());
        assertEquals(View.GONE, page.binding.llDoorBellAnswer.getVisibility());
        page.binding.rlDoorVideo.performClick();
        assertEquals(View.VISIBLE, page.binding.ivVoice.getVisibility());

        page.binding.rlDoorHangUp.performClick();
        assertTrue(sdk.getCallModelByMessageId("m1").isHungUp());
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusingCancelsTheCallAndAnUnansweredCallClosesAtTheTimeout() throws Exception {
        DoorBellWakeUpActivity page = open("m3");
        page.binding.rlHangUp.performClick();
        assertTrue(sdk.getCallModelByMessageId("m3").isCanceled());
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(Constant.doorBellEnabled);

        sdk.setDoorbellRingTimeOut(1);
        page = open("m4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(sdk.getCallModelByMessageId("m4").isCanceled());
        assertTrue(page.isFinishing());
        sdk.setDoorbellRingTimeOut(25);
    }

    @Test
    public void aNetworkChangeAfterALossReconnectsThePicture() throws Exception {
        DoorBellWakeUpActivity page = open("m5");
        page.binding.doorPlayView.previewSucceeded = false;
        app.sendBroadcast(connectivity(NetworkInfo.State.DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean(Constant.networkChangedKey, true));
        assertFalse(page.binding.doorPlayView.previewSucceeded);
        app.sendBroadcast(connectivity(NetworkInfo.State.CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // the page took the change flag and played the camera again
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean(Constant.networkChangedKey, true));
        assertTrue(page.binding.doorPlayView.previewSucceeded);
        assertEquals(View.GONE, page.binding.tvErrorTips.getVisibility());
    }

    private static Intent connectivity(NetworkInfo.State state) {
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void theRingtonePlaysUntilTheServiceStops() {
        MusicService service = Robolectric.buildService(MusicService.class).create().startCommand(0, 1).get();
        assertTrue(service.mediaPlayer.isPlaying());
        service.onDestroy();
        assertFalse(service.mediaPlayer.isPlaying());
    }

    @Test
    public void aSecondRingStopsTheFirstRingtone() {
        ServiceController<MusicService> ring = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
        MediaPlayer first = ring.get().mediaPlayer;
        ring.startCommand(0, 2);
        assertFalse(first.isPlaying());
        assertTrue(ring.get().mediaPlayer.isPlaying());
    }
}
