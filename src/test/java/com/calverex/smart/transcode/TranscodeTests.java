package com.calverex.smart.transcode;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Shared set-up of the transcode tests: model files, pictures and clips the platform "reads". */
public final class TranscodeTests {
    private TranscodeTests() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A detection model file for the TFLite stand-in: lines "class RRGGBB classId score". */
    public static String model(File dir, String... classes) throws Exception {
        File file = new File(dir, "detect.tflite");
        StringBuilder text = new StringBuilder("input 100\n");
        for (String c : classes) text.append("class ").append(c).append('\n');
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        return file.getAbsolutePath();
    }

    /** A white PNG of the given size with filled boxes {color, left, top, right, bottom}. */
    public static String picture(File dir, int width, int height, int[]... boxes) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = 0xffffff;
                for (int[] box : boxes) {
                    if (x >= box[1] && x < box[3] && y >= box[2] && y < box[4]) color = box[0] & 0xffffff;
                }
                image.setRGB(x, y, color);
            }
        }
        File file = new File(dir, "photo-" + System.nanoTime() + ".png");
        javax.imageio.ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    /** A clip the platform extractor and metadata reader know: a 640x360 video track and, if audio, a PCM track. */
    public static String clip(File dir, byte[] video, byte[] audio) throws Exception {
        File file = new File(dir, "clip-" + System.nanoTime() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(video);
        }
        DataSource source = DataSource.toDataSource(context(), Uri.fromFile(file));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360);
        videoFormat.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
        videoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1000);
        ShadowMediaExtractor.addTrack(source, videoFormat, video);
        if (audio != null) {
            MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1);
            audioFormat.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
            audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1000);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            ShadowMediaExtractor.addTrack(source, audioFormat, audio);
        }
        return file.getAbsolutePath();
    }

    /** Runs the main looper until the condition holds (the transcoder works on its own thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper shadow = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        shadow.idle();
    }
}
