package com.calverex.smart.thingsmart_videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** The video cutter as the route "videocutter" opens it: the part chosen on the strip is cut and handed back. */
@RunWith(RobolectricTestRunner.class)
// its file names carry System.currentTimeMillis(): instrumented, that is the looper's clock
@Config(instrumentedPackages = "com.calverex.smart.thingsmart_videocutter")
public class VideoCutterActivityTest {

    /** A 45 s clip the platform's extractor and metadata reader know, with a frame at 0. */
    private static String clip(boolean withAudio) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip" + System.nanoTime() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3000]);
        }
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "45000");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360);
        video.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1000);
        ShadowMediaExtractor.addTrack(source, video, new byte[800]);
        if (withAudio) {
            MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1);
            audio.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1000);
            ShadowMediaExtractor.addTrack(source, audio, new byte[500]);
        }
        return file.getAbsolutePath();
    }

    /** Opens the cutter through the route, as a page asking for the result does. */
    private static VideoCutterActivity open(String path) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("videoListJson", new JSONArray().put(new JSONObject().put("videoUri", path).put("maxClipDuration", 30)).toString());
        UrlRouter.execute(UrlRouter.makeBuilder(host, "videocutter", extras, 7));
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        VideoCutterActivity activity = Robolectric.buildActivity(VideoCutterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void drag(View handle, float dx) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300 + dx / 2, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300 + dx, 10, 0));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The file a cut started 200 ms from now is written to. */
    private static Uri cutFile(VideoCutterActivity activity) {
        long cutAt = ShadowSystem.currentTimeMillis() + 200;
        return Uri.parse(activity.getExternalCacheDir().getAbsolutePath() + "/video_cutter/VIDEO" + cutAt + ".mp4");
    }

    /** Waits for the cut that "next" started and returns what the page hands back. */
    private static JSONObject handedBack(VideoCutterActivity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return new JSONArray(shadowOf(activity).getResultIntent().getStringExtra("videoListJson")).getJSONObject(0);
    }

    @Test
    public void cutsTheChosenPartAndHandsItBack() throws Exception {
        VideoCutterActivity activity = open(clip(true));
        TextView range = activity.findViewById(R.id.toast_msg_tv);
        // at most 30 s of the 45 s clip, from the start
        assertEquals("00:00 - 00:30", range.getText().toString());

        // the right handle dragged a third of the strip to the left: 20 s are kept
        View strip = activity.findViewById(R.id.clipContainer);
        drag(activity.findViewById(R.id.ll_frame_right), -strip.getWidth() / 3f);
        ShadowLooper.idleMainLooper();
        assertEquals("00:00 - 00:20", range.getText().toString());

        // the cut file goes to the cache; its first frame becomes the cover
        Uri cut = cutFile(activity);
        ShadowMediaMetadataRetriever.addFrame(activity, cut, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, cut), MediaMetadataRetriever.METADATA_KEY_DURATION, "20400");

        LoadingButton next = activity.findViewById(R.id.tv_next);
        next.performClick();
        assertFalse(next.isEnabled());
        JSONObject result = handedBack(activity);
        assertEquals(cut.toString(), result.getString("videoUri"));
        assertEquals(20, result.getInt("duration"));
        assertTrue(result.getLong("size") > 0);
        assertTrue(new File(Uri.parse(result.getString("path")).getPath()).exists());
    }

    @Test
    public void aVideoWithoutSoundIsNotCut() throws Exception {
        VideoCutterActivity activity = open(clip(false));
        LoadingButton next = activity.findViewById(R.id.tv_next);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> "The video has no sound track".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(next.isEnabled());
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.player_view_exo));
    }

    @Test
    public void aCutWithoutAReadableFirstFrameIsStillHandedBack() throws Exception {
        VideoCutterActivity activity = open(clip(true));
        Uri cut = cutFile(activity);
        // the metadata reader knows the cut's length but gives no frame for a cover
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, cut), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");

        activity.<LoadingButton>findViewById(R.id.tv_next).performClick();
        JSONObject result = handedBack(activity);
        assertEquals(cut.toString(), result.getString("videoUri"));
        assertEquals(30, result.getInt("duration"));
        assertFalse(result.has("path"));
    }

    @Test
    public void theChosenRangeReadsInMinutesAndSecondsInAHalfHourTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            VideoCutterActivity activity = open(clip(true));
            assertEquals("00:00 - 00:30", activity.<TextView>findViewById(R.id.toast_msg_tv).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
