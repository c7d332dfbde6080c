package com.calverex.smart.ipc.camera.panel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.ipc.camera.panel.ui.binocular.BinocularCamPlayBackPanelActivity;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudAIDetectConfigActivity;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.camera.panel.ui.doorbell.DoorBellCallingActivity;
import com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelActivity;
import com.calverex.smart.ipc.camera.panel.ui.screen.ScreenCameraPanelActivity;
import com.calverex.smart.ipc.camera.panel.ui.storage.CameraStoragePanelActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.viewmodel.HomeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The camera panel routes (CameraPanelApp) as the host's router runs them. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelAppTest {
    private DeviceBean cam;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        cam = HomeTests.addDevice(home, "panelcam" + home.getHomeId(), "sp", "cam");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        PackConfig.setValue("cameraPlaybackVersion", (String) null);
        ActivityUtils.setInDoorbellActivity(false);
    }

    private Intent route(String target, Bundle bundle) {
        UrlRouter.execute(new UrlBuilder(activity, target).putExtras(bundle));
        return shadowOf(activity).getNextStartedActivity();
    }

    private Bundle camera() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", cam.getDevId());
        return bundle;
    }

    @Test
    public void theHomeScreensCloudEntryOpensTheStoragePanelOnTheCloudTab() {
        new HomeViewModel(RuntimeEnvironment.getApplication()).openCameraPanel(activity, cam.getDevId(), 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraStoragePanelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("selectedIndex", -1));
        assertEquals(cam.getDevId(), started.getStringExtra("extra_camera_uuid"));
        assertEquals(1, route("camera_playback_panel", camera()).getIntExtra("selectedIndex", -1));
    }

    @Test
    public void theSeparatePagesVersionOpensTheCloudOrPlaybackPage() {
        PackConfig.setValue("cameraPlaybackVersion", "1");
        assertEquals(CameraCloudActivity.class.getName(), route("camera_cloud_panel", camera()).getComponent().getClassName());
        assertEquals(CameraPlayBackPanelActivity.class.getName(), route("camera_playback_panel", camera()).getComponent().getClassName());
        Bundle playbacks = camera();
        playbacks.putInt("selectedIndex", 1);
        assertEquals(CameraPlayBackPanelActivity.class.getName(), route("camera_playbacks_panel", playbacks).getComponent().getClassName());
    }

    @Test
    public void aBinocularCameraOpensItsOwnPlaybackOrTheCloudPage() {
        cam.getDps().put("ipc_binocular", true);
        Intent playback = route("camera_playback_panel", camera());
        assertEquals(BinocularCamPlayBackPanelActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(1, playback.getIntExtra("theme", 0));
        assertEquals(CameraCloudActivity.class.getName(), route("camera_cloud_panel", camera()).getComponent().getClassName());
    }

    @Test
    public void otherPanelRoutes() {
        assertEquals(CameraCloudAIDetectConfigActivity.class.getName(), route("camera_cloud_ai_detect_config", camera()).getComponent().getClassName());
        assertEquals(ScreenCameraPanelActivity.class.getName(), route("screen_camera_panel", camera()).getComponent().getClassName());
    }

    @Test
    public void aSecondDoorbellCallWhileOneRingsOnlyShowsAPrompt() {
        Bundle bundle = new Bundle();
        bundle.putString("devId", cam.getDevId());
        assertEquals(DoorBellCallingActivity.class.getName(), route("camera_door_bell", bundle).getComponent().getClassName());
        assertTrue(ActivityUtils.isInDoorbellActivity());

        assertNull(route("camera_door_bell", bundle));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(cam.getName() + "\n"));

        // No calling page came to the top within a second: the ringing state is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(ActivityUtils.isInDoorbellActivity());
    }
}
