package com.calverex.smart.ipc.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MD5Utils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.ipc.camera.ui.databinding.CameraIncludeVideoPanelNewBinding;
import com.calverex.smart.ipc.messagecenter.activity.assist.CameraVideoSpeedAssist;
import com.calverex.smart.ipc.messagecenter.presenter.CameraVideoPlayerPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

/** A message video plays in CameraVideoActivity2 through CameraVideoPlayerPresenter and the SDK's message video player. */
@RunWith(RobolectricTestRunner.class)
public class CameraVideoActivity2Test {
    private static final String URL = "https://media.example/event/clip.mp4?sign=1";
    private static final String KEY = "0123456789abcdef";

    @Before
    public void setUp() {
        MicroContext.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Intent intent(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), CameraVideoActivity2.class)
                .putExtra("extra_camera_uuid", "cam1")
                .putExtra("message_media_url", url)
                .putExtra("message_media_id", "m1");
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    @Test
    public void aMessageVideoPlaysPausesChangesSpeedMutesAndDownloads() throws Exception {
        ActivityController<CameraVideoActivity2> controller = Robolectric.buildActivity(CameraVideoActivity2.class, intent(URL + "@" + KEY)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CameraVideoActivity2 page = controller.get();
        CameraVideoPlayerPresenter presenter = field(page, "playerPresenter");
        CameraIncludeVideoPanelNewBinding video = page.binding.layoutVideoPanel;

        // the player opened for the device -> play from 0 -> playing, controls on
        assertTrue(presenter.isPlaying());
        assertEquals(View.GONE, video.cameraStopImg.getVisibility());
        assertTrue(video.videoPlayerController.getSpeedView().isEnabled());

        // play button pauses
        video.videoPlayerController.getPlayView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(presenter.isPlaying());
        assertEquals(View.VISIBLE, video.cameraStopImg.getVisibility());
        video.videoPlayerController.getPlayView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(presenter.isPlaying());

        // speed: the tapped button makes the speed assist; "2 X" is speed code 3
        video.videoPlayerController.getSpeedView().performClick();
        CameraVideoSpeedAssist assist = field(page, "cameraVideoSpeedAssist");
        assist.onSheetItemClick("2 X");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, presenter.getplaySpeed());
        assertEquals("2X", ((TextView) video.videoPlayerController.getSpeedView()).getText().toString());

        // mute button turns the sound on
        assertFalse(presenter.isVoicePlaying());
        video.videoPlayerController.getMuteView().performClick();
        assertTrue(presenter.isVoicePlaying());

        // download: the file is named after the address without its query, saved and given to the album
        page.binding.albumDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(IPCCameraUtils.DOWNLOAD_PATH, MD5Utils.str2md5("https://media.example/event/clip.mp4") + ".mp4");
        assertTrue(saved.exists());
        assertTrue(MediaScannerUtils.albumFiles.contains(saved.getAbsolutePath()));
        assertEquals(View.GONE, video.llDownloadStatus.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aMultiFragmentEventWithoutFragmentsShowsTheStreamFailure() {
        Intent intent = intent(URL + "@" + KEY).putExtra("message_media_extend", "{\"supportMultiFragments\":true,\"prefixTime\":1700000000}");
        ActivityController<CameraVideoActivity2> controller = Robolectric.buildActivity(CameraVideoActivity2.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CameraVideoActivity2 page = controller.get();
        // no fragments are known for the event: play fails, the loading view shows the error with a retry
        assertEquals(3, page.binding.layoutVideoPanel.cameraLoadingImg.getState());
        assertTrue(page.binding.layoutVideoPanel.cameraLoadingImg.getText().toString()
                .startsWith(page.getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_status_stream_failed)));
        assertFalse(page.binding.albumDownload.isEnabled());
        controller.pause().stop().destroy();
    }
}
