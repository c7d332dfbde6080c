package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.ipccamerasdk.ThingIPCPluginImpl;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudViewVisibilityAssist.ViewClickAction;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The old cloud playback page, on the camera SDK stand-in's cloud recordings (7 days, a clip each hour). */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudActivityTest {
    private DeviceBean cam;
    private ActivityController<CameraCloudActivity> controller;

    @Before
    public void setUp() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        cam = HomeTests.addDevice(home, "cloudcam" + home.getHomeId(), "sp", "cam");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        UrlRouter.setRouteEventListener(null);
        ThingIPCPluginImpl.cloudSubscribed.remove(cam.getDevId());
        if (controller != null) controller.pause().stop().destroy();
        MicroServiceHelper.remove(AbsCloudPaneMicroService.class);
    }

    private CameraCloudActivity open(boolean subscribed) {
        if (subscribed) ThingIPCPluginImpl.cloudSubscribed.add(cam.getDevId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class).putExtra("extra_camera_uuid", cam.getDevId());
        controller = Robolectric.buildActivity(CameraCloudActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Playback runs on the model's own threads: the main looper is run until the page shows the result. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static boolean playing(CameraCloudActivity page) {
        return page.mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING;
    }

    private static RecyclerView.Adapter<?> adapter(CameraCloudActivity page, int id) {
        return ((RecyclerView) page.findViewById(id)).getAdapter();
    }

    private static List<?> ruler(CameraCloudActivity page) {
        return ((CloudTimebarView) page.findViewById(R.id.camera_cloud_time_bar)).getRecordDataExistTimeClipsList();
    }

    /** Chooses the oldest day (a whole past day) in the day list and waits until its first clip plays. */
    private static CloudDayBean chooseOldestDay(CameraCloudActivity page) throws InterruptedException {
        waitFor(() -> playing(page));
        CloudDayBean oldest = (CloudDayBean) page.mPresenter.getCloudDays().get(0);
        HomeTests.clickInItem(page.findViewById(R.id.rv_day_list), 0, 0);
        waitFor(() -> page.mPresenter.getCurrentCloudBean() == oldest && ruler(page).size() == 24
                && ((TimePieceBean) ruler(page).get(0)).getStartTime() == oldest.getCurrentStartDayTime() && playing(page));
        return oldest;
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void opensLoadsTheDaysAndPlaysAChosenDay() throws Exception {
        CameraCloudActivity page = open(true);
        waitFor(() -> playing(page));
        assertEquals(7, adapter(page, R.id.rv_day_list).getItemCount());
        chooseOldestDay(page);
        assertEquals(24, adapter(page, R.id.rv_cloud_record_list).getItemCount());
        assertTrue(page.findViewById(R.id.iv_cloud_snapshot).isEnabled());

        page.onViewClick(ViewClickAction.ACTION_PLAY_SPEED_2X);
        waitFor(() -> "2 X".contentEquals(((TextView) page.findViewById(R.id.tv_cloud_speed_play)).getText()));

        page.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
        waitFor(() -> page.mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE);
        page.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
        waitFor(() -> playing(page));
    }

    @Test
    public void snapshotAndRecordingAreSavedAndDeletingTheDayEmptiesIt() throws Exception {
        CameraCloudActivity page = open(true);
        chooseOldestDay(page);

        page.onViewClick(ViewClickAction.ACTION_SNAPSHOT);
        PhotoLayout photo = page.findViewById(R.id.camera_photo_layout);
        waitFor(() -> photo.getPath() != null);
        assertTrue(new File(photo.getPath()).isFile());

        page.onViewClick(ViewClickAction.ACTION_RECORD);
        waitFor(() -> page.findViewById(R.id.camera_record_ly).getVisibility() == View.VISIBLE);
        page.onViewClick(ViewClickAction.ACTION_RECORD);
        waitFor(() -> page.findViewById(R.id.camera_record_ly).getVisibility() == View.GONE);
        assertTrue(photo.getPath().endsWith(".mp4"));
        assertTrue(new File(photo.getPath()).isFile());

        // Download the selected 10 s (from the ruler's time, the clip's start) -> confirm -> saved.
        page.onViewClick(ViewClickAction.ACTION_DOWNLOAD);
        page.onViewClick(ViewClickAction.ACTION_DOWNLOAD_CHECK);
        confirmLatestDialog();
        waitFor(() -> page.getString(R.string.ipc_cloud_download_finish).equals(ShadowToast.getTextOfLatestToast()));

        // Delete -> "the whole day" -> confirm: the day is empty afterwards.
        page.onViewClick(ViewClickAction.ACTION_DELETE);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        confirmLatestDialog();
        waitFor(() -> adapter(page, R.id.rv_cloud_record_list).getItemCount() == 0 && ruler(page).isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_cloud_record_empty).getVisibility());
    }

    @Test
    public void theDeleteSelectedButtonAsksToDeleteTheChosenSpan() throws Exception {
        CameraCloudActivity page = open(true);
        chooseOldestDay(page);
        // Delete -> "a chosen span": the delete bar shows; its delete-selected button asks to confirm.
        page.onViewClick(ViewClickAction.ACTION_DELETE);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        page.findViewById(R.id.ll_cloud_delete_select).performClick();
        idle();
        String message = String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertTrue(message, message.startsWith(page.getString(R.string.ipc_cloud_delete_select_tips)));
    }

    @Test
    public void aCameraWithoutAPlanShowsTheSubscribePageWhichOpensTheStore() throws Exception {
        List<UrlBuilder> routed = new ArrayList<>();
        UrlRouter.setRouteEventListener((type, builder) -> routed.add(builder));
        CameraCloudActivity page = open(false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_content_ll).getVisibility());
        assertEquals(page.getString(R.string.ipc_cloudstorage_status_off), ((TextView) page.findViewById(R.id.empty_content)).getText().toString());
        assertFalse(page.findViewById(R.id.iv_cloud_snapshot).isEnabled());
        // Bird identification is a paid service: its button stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.iv_cloud_bird_identity).getVisibility());

        page.findViewById(R.id.storage_opera_btn).performClick();
        waitFor(() -> !routed.isEmpty());
        String url = routed.get(0).params.getString("Uri");
        assertTrue(url, url.startsWith("https://127.0.0.1:8080?instanceId=") && url.contains("&deviceId=" + cam.getDevId() + "&")
                && url.contains("serveType=cloud_storage"));
    }

    @Test
    public void theAITagFilterKeepsOneTagPicked() throws Exception {
        CameraCloudActivity page = open(true);
        chooseOldestDay(page);
        RecyclerView tags = page.findViewById(R.id.rv_cloud_ai_tag_list);
        assertEquals(2, tags.getAdapter().getItemCount());
        assertEquals("all", page.mPresenter.getSelectedAiCodes());

        HomeTests.clickInItem(tags, 1, 0);
        waitFor(() -> "person".equals(page.mPresenter.getSelectedAiCodes()));
        assertEquals(24, adapter(page, R.id.rv_cloud_record_list).getItemCount());
        // Un-picking the only picked tag is refused.
        HomeTests.clickInItem(tags, 1, 0);
        assertEquals("person", page.mPresenter.getSelectedAiCodes());
    }

    @Test
    public void downloadingASpanWithoutVideoReportsIt() throws Exception {
        CameraCloudActivity page = open(true);
        CloudDayBean day = chooseOldestDay(page);
        // hh:30 of the day: no clip is kept there.
        ((CloudTimebarView) page.findViewById(R.id.camera_cloud_time_bar)).setCurrentTimeInMillisecond((day.getCurrentStartDayTime() + 1800) * 1000);
        page.onViewClick(ViewClickAction.ACTION_DOWNLOAD);
        page.onViewClick(ViewClickAction.ACTION_DOWNLOAD_CHECK);
        confirmLatestDialog();
        waitFor(() -> page.getString(R.string.ipc_errmsg_cdf_cant_found_video).equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        assertEquals(page.getString(R.string.ipc_cloud_download_failed), String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
    }
}
