package com.calverex.smart.transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.transcode.api.ObjectDetectionService;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.VideoEffectProcessorType;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;
import com.calverex.smart.transcode.render.video.AIModelVideoMosaicRenderer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The AI mosaic video edit through the registered service and the transcoder. */
@RunWith(RobolectricTestRunner.class)
public class MosaicVideoEditTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ObjectDetectionService service;
    private final List<String> results = new ArrayList<>();
    private final List<Float> progress = new ArrayList<>();

    @Before
    public void setUp() {
        BizBundleInitializer.init(org.robolectric.RuntimeEnvironment.getApplication(), null, null);
        service = MicroContext.findServiceByInterface(ObjectDetectionService.class.getName());
        service.init(TranscodeTests.context());
    }

    private final VideoEditOperationCallback callback = new VideoEditOperationCallback() {
        @Override
        public void onSuccess(Object data) {
            results.add("ok " + data);
        }

        @Override
        public void onFailure(String errorCode, String errorMsg, Object data) {
            results.add(errorCode + " " + errorMsg);
        }
    };

    @Test
    public void writesTheMosaicClipIntoTheTargetFolder() throws Exception {
        byte[] video = new byte[3000];
        byte[] audio = new byte[1000];
        Arrays.fill(video, (byte) 7);
        String clip = TranscodeTests.clip(folder.getRoot(), video, audio);
        Config config = new Config();
        config.videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_MOSAIC;
        config.modelInfo = new ObjectDetectModelInfo();
        config.modelInfo.modelPath = TranscodeTests.model(folder.getRoot(), "000000 16 0.9");
        config.modelInfo.labelAllowList = Arrays.asList("cat");
        File out = new File(folder.getRoot(), "edited");

        service.editVideo(clip, out.getPath(), config, callback, p -> progress.add(p));
        TranscodeTests.await(() -> !results.isEmpty());

        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).matches("ok " + out.getPath() + "/\\d+_object_detect\\.mp4"));
        assertTrue(new File(results.get(0).substring(3)).exists());
        assertEquals(1.0f, progress.get(progress.size() - 1), 0f);
    }

    @Test
    public void removedAudioAndUnreadableClipsAreReported() throws Exception {
        String silentVideo = TranscodeTests.clip(folder.getRoot(), new byte[500], null);
        Config noTracks = new Config();
        noTracks.removeAudio = true;
        noTracks.removeMetadata = true;
        // Only a video track: with it kept there is something to write.
        service.editVideo(silentVideo, folder.getRoot().getPath(), noTracks, callback, null);
        TranscodeTests.await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("ok "));

        results.clear();
        File notAVideo = folder.newFile("notes.txt");
        service.editVideo(notAVideo.getPath(), folder.getRoot().getPath(), new Config(), callback, null);
        assertEquals("[1 get video resolution fail]", results.toString());
    }

    @Test
    public void anOverlayWithoutASoundTrackIsReportedNotWrittenAsDone() throws Exception {
        String clip = TranscodeTests.clip(folder.getRoot(), new byte[500], new byte[300]);
        Config config = new Config();
        config.removeAudio = true;
        // the chosen background music turns out to hold only a picture track
        config.overlayAudioPath = TranscodeTests.clip(folder.getRoot(), new byte[200], null);

        service.editVideo(clip, folder.getRoot().getPath(), config, callback, null);
        TranscodeTests.await(() -> !results.isEmpty());

        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("6 "));
    }

    @Test
    public void mosaicRadiusSnapsToItsSteps() {
        assertEquals(0.2f, AIModelVideoMosaicRenderer.roundToNearestInterval(0.1f), 0f);
        assertEquals(0.4f, AIModelVideoMosaicRenderer.roundToNearestInterval(0.35f), 0f);
        assertEquals(0.4f, AIModelVideoMosaicRenderer.roundToNearestInterval(0.9f), 0f);
    }

    @Test
    public void withoutInitNothingRuns() throws Exception {
        ObjectDetectionServiceImpl fresh = new ObjectDetectionServiceImpl();
        fresh.editVideo("/none.mp4", folder.getRoot().getPath(), new Config(), callback, null);
        assertTrue(results.isEmpty());
    }
}
