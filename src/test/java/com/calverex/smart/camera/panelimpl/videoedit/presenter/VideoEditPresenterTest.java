package com.calverex.smart.camera.panelimpl.videoedit.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditView;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;
import com.calverex.smart.transcode.TranscodeTests;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The video-edit page's presenter: export through the transcoder, AI effect with the cloud's model, failures. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditPresenterTest {
    private static final String FILE_LIST = "thing.m.ipc.video.edit.file.list";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final List<String> view = new ArrayList<>();
    private VideoEditPresenter presenter;
    private String clip;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeTests.signInWithHome();
        server.enqueue(new MockResponse().setBody("input 100\nclass 000000 16 0.9\n"));
        server.start();
        ThingHomeSdk.Request.servedAnswers.put(FILE_LIST, "[{\"fileName\":\"pet.tflite\",\"version\":\"3\",\"select\":true,\"fileUrl\":\""
                + server.url("/models/pet.tflite") + "\"}]");
        presenter = new VideoEditPresenter();
        presenter.attachView(recorder());
        presenter.createCacheDir(app);
        clip = TranscodeTests.clip(folder.getRoot(), new byte[2000], new byte[400]);
        presenter.setOriginVideoData(clip);
    }

    @After
    public void tearDown() throws Exception {
        ThingHomeSdk.Request.servedAnswers.clear();
        server.shutdown();
    }

    @Test
    public void exportsTheClipThroughTheTranscoderIntoTheAlbum() throws Exception {
        String dir = folder.newFolder("album").getPath() + "/";
        presenter.downloadVideo(RuntimeEnvironment.getApplication(), dir, "edit.mp4");
        TranscodeTests.await(() -> view.contains("downloadSuccess"));

        assertTrue(view.toString(), view.contains("showDownloadDialog"));
        assertEquals("downloadSuccess", view.get(view.size() - 1));
        assertTrue(new File(dir + "edit.mp4").exists());
        assertTrue(MediaScannerUtils.albumFiles.contains(dir + "edit.mp4"));
        // The model the cloud offered was fetched once into the model cache.
        assertEquals("/models/pet.tflite", server.takeRequest().getPath());
    }

    @Test
    public void petEffectConvertsAndPlaysTheEffectClip() throws Exception {
        presenter.selectVideoEffect(RuntimeEnvironment.getApplication(), VideoEffectType.VIDEO_EFFECT_TYPE_PET);
        TranscodeTests.await(() -> view.stream().anyMatch(v -> v.startsWith("play ")));

        assertTrue(view.toString(), view.contains("showConvertDialog"));
        String played = view.get(view.size() - 1);
        assertTrue(played, played.matches("play .*/convert-VIDEO_EFFECT_TYPE_PET-clip-\\d+\\.mp4"));
        // Going back to the original plays the source clip again.
        presenter.removeVideoEffect();
        assertEquals("remove " + clip, view.get(view.size() - 1));
    }

    @Test
    public void withoutTheCloudModelListTheConversionFails() throws Exception {
        ThingHomeSdk.Request.servedAnswers.clear();
        presenter.selectVideoEffect(RuntimeEnvironment.getApplication(), VideoEffectType.VIDEO_EFFECT_TYPE_HUMAN);
        TranscodeTests.await(() -> view.contains("convertFail"));
        assertEquals("[showConvertDialog, hideConvertDialog, convertFail]", view.toString());
    }

    private IVideoEditView recorder() {
        return new IVideoEditView() {
            @Override public void onViewDownloadSuccess() { view.add("downloadSuccess"); }
            @Override public void onViewDownloadFail() { view.add("downloadFail"); }
            @Override public void onViewDownloadProgress(float percent) { }
            @Override public void onViewShowDownloadDialog() { view.add("showDownloadDialog"); }
            @Override public void onViewHideDownloadDialog() { view.add("hideDownloadDialog"); }
            @Override public void onViewSetOverlayAudioVolume(float volume) { view.add("overlayVolume " + volume); }
            @Override public void onViewSetOriginAudioVolume(float volume) { view.add("originVolume " + volume); }
            @Override public void onViewSetOverlayAudioPath(String path, String title) { view.add("overlay " + title); }
            @Override public void onViewEnableOverlayAudio(boolean enable) { view.add("overlayOn " + enable); }
            @Override public void onViewFetchOverlayAudioList(ArrayList<VideoEditBean> beanList) { view.add("music " + beanList.size()); }
            @Override public void onViewFetchOverlayAudioListFail() { view.add("musicFail"); }
            @Override public void onViewShowConvertDialog() { view.add("showConvertDialog"); }
            @Override public void onViewConvertProgress(float percent) { }
            @Override public void onViewConvertFail() { view.add("convertFail"); }
            @Override public void onViewHideConvertDialog() { view.add("hideConvertDialog"); }
            @Override public void onViewStartPlayEffectVideo(String videoPath) { view.add("play " + videoPath); }
            @Override public void onViewRemoveVideoEffect(String videoPath) { view.add("remove " + videoPath); }
            @Override public void onViewCancelVideoEffect(String videoPath, VideoEffectType type) { view.add("cancel " + videoPath); }
        };
    }
}
