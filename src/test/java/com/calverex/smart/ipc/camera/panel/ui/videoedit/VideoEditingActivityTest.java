package com.calverex.smart.ipc.camera.panel.ui.videoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.dialog.ProgressDialog;
import com.calverex.smart.transcode.TranscodeTests;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The video-edit page opened through its route: the pet effect on and off, and the export to the album. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeTests.signInWithHome();
        server.enqueue(new MockResponse().setBody("input 100\nclass 000000 16 0.9\n"));
        server.start();
        ThingHomeSdk.Request.servedAnswers.put("thing.m.ipc.video.edit.file.list", "[{\"fileName\":\"pet.tflite\",\"version\":\"3\",\"select\":true,\"fileUrl\":\""
                + server.url("/models/pet.tflite") + "\"}]");
    }

    @After
    public void tearDown() throws Exception {
        ThingHomeSdk.Request.servedAnswers.clear();
        server.shutdown();
    }

    @Test
    public void routeOpensTheClipTogglesThePetEffectAndExports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String clip = TranscodeTests.clip(folder.getRoot(), new byte[2000], new byte[400]);
        UrlRouter.execute(UrlRouter.makeBuilder(app, "ipc_video_edit").putString("videoUrl", clip).putString("stockId", "12"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoEditingActivity.class.getName(), intent.getComponent().getClassName());

        VideoEditingActivity page = Robolectric.buildActivity(VideoEditingActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.ipc_video_edit_title), page.mTBTitleView.getText().toString());

        // Pet effect on: the effect list opens, the pet item converts the clip through the cloud's model.
        page.findViewById(R.id.iv_video_edit).performClick();
        RecyclerView effects = page.findViewById(R.id.video_edit_rv_video_effect);
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.control_play_bar).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        effects.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        effects.layout(0, 0, 1080, 300);
        effects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_edit_rv_item_iv_content).performClick();
        android.app.Dialog converting = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(converting), converting instanceof ProgressDialog && converting.isShowing());
        TranscodeTests.await(() -> !converting.isShowing());
        File converted = effectClip(page);
        assertTrue(String.valueOf(converted), converted != null && converted.getName().startsWith("convert-VIDEO_EFFECT_TYPE_PET-clip-"));

        // Pet effect off: tapping the effect's name removes it and brings the play bar back.
        PopupWindow name = shadowOf(app).getLatestPopupWindow();
        TextView effectName = name.getContentView().findViewById(R.id.video_edit_rv_item_tv_name);
        assertEquals(page.getString(R.string.ipc_video_edit_video_effect_pet_zoomin), effectName.getText().toString());
        effectName.performClick();
        assertEquals(View.GONE, effects.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.control_play_bar).getVisibility());

        // Export: the presenter saves the clip into the download folder and the album learns of it.
        page.findViewById(R.id.tv_title_download).performClick();
        TranscodeTests.await(() -> page.findViewById(R.id.ll_video_edit_download_tips).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_video_edit_download_tips).getVisibility());
        String saved = MediaScannerUtils.albumFiles.get(MediaScannerUtils.albumFiles.size() - 1);
        assertTrue(saved, saved.startsWith(IPCCameraUtils.DOWNLOAD_PATH + "transform-") && new File(saved).exists());
    }

    /** The effect clip the conversion wrote into the page's video cache, if any. */
    private static File effectClip(VideoEditingActivity page) {
        File[] files = new File(page.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "VideoEdit/video/").listFiles();
        if (files == null) return null;
        for (File f : files) {
            if (f.getName().startsWith("convert-VIDEO_EFFECT_TYPE_PET-") && f.length() > 0) return f;
        }
        return null;
    }
}
