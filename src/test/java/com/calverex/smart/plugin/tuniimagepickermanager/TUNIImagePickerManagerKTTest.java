package com.calverex.smart.plugin.tuniimagepickermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Image and video info as a mini-app asks for it: a remote image is downloaded first (served on loopback). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TUNIImagePickerManagerKTTest {
    private final TUNIImagePickerManagerKT picker = new TUNIImagePickerManagerKT(RuntimeEnvironment.getApplication());
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void videoInfoGivesTheFrameRateAndTheTracksBitRate() throws Exception {
        File clip = folder.newFile("clip.mp4");
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360);
        format.setLong(MediaFormat.KEY_DURATION, 8_000_000L);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 1_200_000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getAbsolutePath()), format, new byte[16]);
        GetVideoInfoParams params = new GetVideoInfoParams();
        params.setSrc(clip.getAbsolutePath());
        picker.getVideoInfo(params, info -> { answers.add(info); return Unit.INSTANCE; }, (error, msg) -> { answers.add(error); return Unit.INSTANCE; });
        VideoInfoCB info = (VideoInfoCB) answers.poll();
        assertEquals(640, info.getWidth(), 0);
        assertEquals(25, info.getFps(), 0);
        assertEquals(1_200_000, info.getBitrate(), 0);
    }

    @Test
    public void videoInfoReadsTheVideoTrackWhenTheAudioTrackComesFirst() throws Exception {
        File clip = folder.newFile("audio-first.mp4");
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), new byte[16]);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720), new byte[16]);
        GetVideoInfoParams params = new GetVideoInfoParams();
        params.setSrc(clip.getAbsolutePath());
        picker.getVideoInfo(params, info -> { answers.add(info); return Unit.INSTANCE; }, (error, msg) -> { answers.add(error); return Unit.INSTANCE; });
        VideoInfoCB info = (VideoInfoCB) answers.poll();
        assertEquals(1280, info.getWidth(), 0);
        assertEquals(720, info.getHeight(), 0);
    }

    @Test
    public void aVideoTheExtractorCannotReadIsAParseError() throws Exception {
        GetVideoInfoParams params = new GetVideoInfoParams();
        params.setSrc(folder.newFile("corrupt.mp4").getAbsolutePath());
        picker.getVideoInfo(params, info -> { answers.add(info); return Unit.INSTANCE; }, (error, msg) -> { answers.add(error); return Unit.INSTANCE; });
        assertEquals(TUNIPluginError.BASEKIT_MEDIA_INFO_PARSE_ERROR, answers.poll());
    }

    @Test
    public void remoteImageIsDownloadedAndDescribed() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10})));
            server.start();
            GetImageInfoParams params = new GetImageInfoParams();
            params.setSrc(server.url("/img/cat.png").toString());
            picker.getImageInfo(params, answers::add, (error, msg) -> { answers.add(error); return Unit.INSTANCE; });
            Object answer = answers.poll(5, TimeUnit.SECONDS);
            assertNotNull(answer);
            @SuppressWarnings("unchecked") ImageInfoCB info = ((ThingPluginResult<ImageInfoCB>) answer).data;
            assertEquals("png", info.getType());
            assertEquals("/img/cat.png", server.takeRequest().getPath());
        }
    }

    @Test
    public void missingSourcesAreParamErrors() {
        GetImageInfoParams empty = new GetImageInfoParams();
        picker.getImageInfo(empty, answers::add, (error, msg) -> { answers.add(error); return Unit.INSTANCE; });
        assertEquals(TUNIPluginError.INCORRECT_PARAM, answers.poll());
        GetImageInfoParams bad = new GetImageInfoParams();
        bad.setSrc("not a url");
        picker.getImageInfo(bad, answers::add, (error, msg) -> { answers.add(error); return Unit.INSTANCE; });
        assertEquals(TUNIPluginError.BASEKIT_MEDIA_INFO_PARSE_ERROR, answers.poll());
        GetVideoInfoParams video = new GetVideoInfoParams();
        video.setSrc("/no/such/video.mp4");
        picker.getVideoInfo(video, info -> { answers.add(info); return Unit.INSTANCE; }, (error, msg) -> { answers.add(error); return Unit.INSTANCE; });
        assertEquals(TUNIPluginError.BASEKIT_MEDIA_INFO_PARAMS_INVALID, answers.poll());
        assertTrue(answers.isEmpty());
    }
}
