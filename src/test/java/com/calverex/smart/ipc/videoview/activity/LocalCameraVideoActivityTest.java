package com.calverex.smart.ipc.videoview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.ipc.videoview.R;
import com.calverex.smart.ipc.videoview.wigdet.MGVideoView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The local media page: a picture is shown as is, a video plays with the controller until it ends. */
@RunWith(RobolectricTestRunner.class)
public class LocalCameraVideoActivityTest {

    private static Intent intent(String url, String type, String scheme) {
        return new Intent(RuntimeEnvironment.getApplication(), LocalCameraVideoActivity.class)
                .putExtra(LocalCameraVideoActivity.MESSAGE_MEDIA_URL, url)
                .putExtra(LocalCameraVideoActivity.MESSAGE_MEDIA_TYPE, type)
                .putExtra(LocalCameraVideoActivity.MESSAGE_MEDIA_SCHEME, scheme);
    }

    @Test
    public void aVideoPlaysAndTheControllerShowsTheEnd() {
        ActivityController<LocalCameraVideoActivity> controller =
                Robolectric.buildActivity(LocalCameraVideoActivity.class, intent("file:///sdcard/clip.mp4", "VIDEO", "file")).setup();
        LocalCameraVideoActivity page = controller.get();
        MGVideoView video = page.findViewById(R.id.mg_video_view);
        assertEquals("file:///sdcard/clip.mp4", shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_progress_bar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_pic).getVisibility());

        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(100, ((SeekBar) page.findViewById(R.id.camera_media_controller_progress)).getProgress());
        assertEquals("00:00/00:00", ((TextView) page.findViewById(R.id.camera_video_time)).getText().toString());

        page.findViewById(R.id.btn_close).performClick();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aPictureFromAFilePathIsShownWithoutThePlayer() {
        ActivityController<LocalCameraVideoActivity> controller =
                Robolectric.buildActivity(LocalCameraVideoActivity.class, intent("/sdcard/shot.jpg", "PIC", "file")).setup();
        LocalCameraVideoActivity page = controller.get();
        SimpleDraweeView picture = page.findViewById(R.id.iv_pic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals("file:/sdcard/shot.jpg", picture.getImageUri().toString());
        assertEquals(View.GONE, page.findViewById(R.id.mg_video_view).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aProgressTickQueuedBeforeTheLeaveIsDroppedWithThePage() throws Exception {
        ActivityController<LocalCameraVideoActivity> controller =
                Robolectric.buildActivity(LocalCameraVideoActivity.class, intent("file:///sdcard/tick.mp4", "VIDEO", "file")).setup();
        // the progress timer posts a tick to the page every second
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isDestroyed());
    }
}
