package com.calverex.smart.ipc.camera.panel.ui.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.ipccamerasdk.ThingIPCPluginImpl;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseMVPFragment;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The new storage panel on the camera SDK stand-in: tabs from what the camera supports, the
 * SD-card tab's day of recordings (a piece each hour while the camera's "sd_status" is normal) and
 * its no-SD-card state.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStoragePanelActivityTest {
    private DeviceBean cam;
    private ActivityController<CameraStoragePanelActivity> controller;

    @Before
    public void setUp() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        cam = HomeTests.addDevice(home, "storagecam" + home.getHomeId(), "sp", "cam");
    }

    @After
    public void tearDown() {
        ThingIPCPluginImpl.cloudSubscribed.remove(cam.getDevId());
        if (controller != null) controller.pause().stop().destroy();
        MicroServiceHelper.remove(AbsCloudPaneMicroService.class);
        MicroServiceHelper.remove(AbsPlayBackPanelMicroService.class);
    }

    private CameraStoragePanelActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraStoragePanelActivity.class)
                .putExtra("extra_camera_uuid", cam.getDevId());
        if (extras != null) intent.putExtras(extras);
        controller = Robolectric.buildActivity(CameraStoragePanelActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static PlaybackFragment playback(CameraStoragePanelActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlaybackFragment) return (PlaybackFragment) f;
        }
        return null;
    }

    private static IPlayBackPresenter presenter(PlaybackFragment tab) {
        try {
            java.lang.reflect.Field f = BaseMVPFragment.class.getDeclaredField("mPresenter");
            f.setAccessible(true);
            return (IPlayBackPresenter) f.get(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Midnight (seconds) of the day before yesterday, a whole past day. */
    private static int pastDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -2);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }

    @Test
    public void opensWithTheTabsTheCameraSupports() {
        cam.getDps().put("sd_status", 1);
        CameraStoragePanelActivity page = open(null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.storage_toolbar_radio_group).getVisibility());
        assertEquals("Cloud", ((RadioButton) page.findViewById(R.id.storage_toolbar_rb_cloud_storage)).getText().toString());
        assertTrue(((RadioButton) page.findViewById(R.id.storage_toolbar_rb_cloud_storage)).isChecked());
        assertNotNull(playback(page));
    }

    @Test
    public void cameraWithoutSdCardOpensOnlyTheCloudTab() {
        CameraStoragePanelActivity page = open(null);
        assertEquals(View.GONE, page.findViewById(R.id.storage_toolbar_radio_group).getVisibility());
        assertEquals("Cloud", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(null, playback(page));
    }

    @Test
    public void tabsListOfTheHostLimitsTheTabs() {
        // "local" asked, but the camera has no SD card: nothing to show but the empty page
        Intent extras = new Intent().putExtra("tabs", "[\"local\"]");
        CameraStoragePanelActivity page = open(extras);
        assertEquals("Playback", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof EmptyFragment);
    }

    private static CloudStorageFragment cloud(CameraStoragePanelActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudStorageFragment) return (CloudStorageFragment) f;
        }
        return null;
    }

    @Test
    public void cloudTabLoadsTheDaysTimelineAndPlays() throws Exception {
        ThingIPCPluginImpl.cloudSubscribed.add(cam.getDevId());
        CameraStoragePanelActivity page = open(null);
        CloudStorageFragment tab = cloud(page);
        waitFor(() -> tab.mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING);
        CloudTimebarView ruler = tab.getView().findViewById(R.id.camera_time_bar);
        assertFalse(ruler.getRecordDataExistTimeClipsList().isEmpty());
    }

    @Test
    public void cloudEventSnapshotsGetTheCloudKey() throws Exception {
        ThingIPCPluginImpl.cloudSubscribed.add(cam.getDevId());
        CloudStorageFragment tab = cloud(open(null));
        waitFor(() -> tab.mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING);
        TimeRangeBean event = new TimeRangeBean(pastDay() + 60, pastDay() + 90);
        event.setSnapshotUrl("https://cloud.example/snap88.jpg");
        tab.updateTimeRangeListView(Collections.singletonList(event), null, "0123456789abcdef");
        RecyclerView list = tab.getView().findViewById(R.id.rv_cloud_record_list);
        HomeTests.layout(list);
        DecryptImageView snapshot = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_time_range_snapshot);
        assertArrayEquals("0123456789abcdef".getBytes(), snapshot.getKey());
    }

    @Test
    public void sdCardTabListsTheChosenDayAndPlaysIt() throws Exception {
        cam.getDps().put("sd_status", 1);
        Intent extras = new Intent().putExtra("selectedIndex", 1).putExtra("time", pastDay());
        CameraStoragePanelActivity page = open(extras);
        PlaybackFragment tab = playback(page);
        waitFor(() -> presenter(tab).getPlayStatus() == VideoPlayStatus.PlayStatus.PLAY);
        // both tabs have a list with this id: the SD-card tab's own
        RecyclerView list = tab.getView().findViewById(R.id.rv_cloud_record_list);
        HomeTests.layout(list);
        assertEquals(24, list.getAdapter().getItemCount());
        assertTrue(((RadioButton) page.findViewById(R.id.storage_toolbar_rb_playback)).isChecked());
    }

    @Test
    public void sdCardTabWithoutACardShowsTheNoSdCardState() throws Exception {
        cam.getDps().put("sd_status", 5);
        Intent extras = new Intent().putExtra("selectedIndex", 1);
        CameraStoragePanelActivity page = open(extras);
        PlaybackFragment tab = playback(page);
        waitFor(() -> presenter(tab).getPlayStatus() == VideoPlayStatus.PlayStatus.NO_SDCARD);
        // the camera can have cloud storage: the card that offers it instead of the plain notice
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.playback_no_sdcard_common).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.playback_no_sdcard).getVisibility());
    }

    @Test
    public void offlineCameraReportsTheConnectFailure() throws Exception {
        cam.getDps().put("sd_status", 1);
        cam.setIsOnline(false);
        Intent extras = new Intent().putExtra("selectedIndex", 1);
        CameraStoragePanelActivity page = open(extras);
        PlaybackFragment tab = playback(page);
        waitFor(() -> presenter(tab).isReconnect());
        assertFalse(presenter(tab).isRecording());
    }
}
