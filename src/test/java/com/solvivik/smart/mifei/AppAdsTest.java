package com.solvivik.smart.mifei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.calverex.smart.camera.ipccamerasdk.ThingIPCPluginImpl;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.activity.DoorBellWakeUpActivityTest;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The camera-panel ad (once a day, an hour apart), the SIM panels' 300 s re-check and the paid-cloud switch. */
@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        UserCentreTests.signIn();
        server.start();
        System.setProperty("smart.example.redirect", server.url("/").toString());
        DoorBellWakeUpActivityTest.addDevice("cam1", "Garden");
        ThingHomeSdk.getDataInstance().getDeviceBean("cam1").setUuid("uuid-cam1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("smart.example.redirect");
        server.shutdown();
        ThingIPCPluginImpl.cloudSubscribed.clear();
        ThingHomeSdk.getUserInstance().removeUser();
    }

    private ActivityController<TRCTSmartCameraPanelActivity> openPanel(String devId) {
        TuyaApiManager.getInstance().setDeviceBean(ThingHomeSdk.getDataInstance().getDeviceBean(devId));
        return Robolectric.buildActivity(TRCTSmartCameraPanelActivity.class, new Intent(app, TRCTSmartCameraPanelActivity.class).putExtra("devId", devId)).setup();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theCameraPanelShowsItsAdOnceADayAndAnHourApart() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"image\":\"https://cdn.example/ad.png\"}}"));
        ActivityController<TRCTSmartCameraPanelActivity> panel = openPanel("cam1");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/tuyaad/requestad", request.getRequestUrl().encodedPath());
        assertEquals("uuid-cam1", request.getRequestUrl().queryParameter("dev_uuid"));
        assertEquals(ThingHomeSdk.getUserInstance().getUser().getUid(), request.getRequestUrl().queryParameter("tuyauid"));
        idleUntil(() -> SharedPreferenceUtil.getInstance().get("ipc_ad_one_day_show_time_cam1", 0) == 1);
        assertEquals(1, (int) SharedPreferenceUtil.getInstance().get("ipc_ad_one_day_show_time_cam1", 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        panel.pause().stop().destroy();

        openPanel("cam1").pause().stop().destroy(); // shown today already
        SharedPreferenceUtil.getInstance().put("ipc_ad_one_day_show_time_cam1", 0);
        SharedPreferenceUtil.getInstance().put("ipc_ad_show_time_cam1", System.currentTimeMillis() - 30 * 60_000L);
        openPanel("cam1").pause().stop().destroy(); // less than an hour ago
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));

        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"image\":\"https://cdn.example/ad2.png\"}}"));
        SharedPreferenceUtil.getInstance().put("ipc_ad_one_day_show_time_cam1", 1);
        SharedPreferenceUtil.getInstance().put("ipc_ad_show_time_cam1", System.currentTimeMillis() - 36 * 3600_000L);
        openPanel("cam1").pause().stop().destroy(); // last shown yesterday
        assertEquals("/api/tuyaad/requestad", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
    }

    @Test
    public void aSimCameraPanelAsksAgainEvery300SecondsAndRefusingClosesIt() throws Exception {
        DeviceBean sim = ThingHomeSdk.getDataInstance().getDeviceBean("cam1");
        sim.setSchema("[{\"id\":\"101\",\"code\":\"ipc_sim_num\"}]");
        sim.getDps().put("101", "89860000000000000009");
        ActivityController<TRCTSmartCameraPanelActivity> panel = openPanel("cam1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(com.lxj.xpopup.R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.get().isFinishing());
        assertNull("no panel ad for SIM cameras", server.takeRequest(100, TimeUnit.MILLISECONDS));
        panel.pause().stop().destroy();
    }

    @Test
    public void aCameraWithAPaidCloudPlanTurnsTheAdsOff() throws Exception {
        ThingIPCPluginImpl.cloudSubscribed.add("cam1");
        HomeBean[] home = new HomeBean[1];
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0, 0, "", Collections.singletonList("Hall"), new IThingHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { home[0] = bean; }
            @Override public void onError(String code, String error) { }
        });
        home[0].getDeviceList().add(ThingHomeSdk.getDataInstance().getDeviceBean("cam1"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> SharedPreferenceUtil.getInstance().get("has_ipc_device_for_open_cloud", false));
        assertTrue(SharedPreferenceUtil.getInstance().get("has_ipc_device_for_open_cloud", false));

        openPanel("cam1").pause().stop().destroy();
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        app.isForeground = true;
        app.showAdOnForeground(main.get());
        Intent next;
        while ((next = shadowOf(main.get()).getNextStartedActivity()) != null) {
            assertFalse("no resume ad", next.getBooleanExtra("loadAd", false));
        }
        main.pause().stop().destroy();
    }
}
