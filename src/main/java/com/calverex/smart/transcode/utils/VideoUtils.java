package com.calverex.smart.transcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.model.RequestVideoInfo;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Video sizes, output levels and frame conversion.
 */
public class VideoUtils {
    private static final String TAG = "[transcode]VideoUtils";

    public static final int LEVEL_720P = 1;
    public static final int LEVEL_1080P = 2;

    private static final int BITRATE_720P = 3145 * 1000;
    private static final int BITRATE_1080P = 3500 * 1000;
    private static final int BITRATE_MIN = 500 * 1000;

    /**
     * The display size of a video file from its metadata, swapped for a rotation of 90 or 270
     * degrees; 0x0 when it cannot be read.
     */
    @NonNull
    public static Size getVideoResolution(@NonNull Context context, @NonNull String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("/")) {
                retriever.setDataSource(context, Uri.fromFile(new File(videoPath)));
            } else {
                retriever.setDataSource(context, Uri.parse(videoPath));
            }
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                return new Size(height, width);
            }
            return new Size(width, height);
        } catch (RuntimeException e) {
            L.e(TAG, "getVideoResolution fail, " + e);
            return new Size(0, 0);
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value != null ? Integer.parseInt(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The landscape box and bit rate of an output level: 1080P is 1920x1080 at 3500 kbit/s,
     * every other level 1280x720 at 3145 kbit/s.
     */
    @NonNull
    public static RequestVideoInfo videoLevel2VideoInfo(int level) {
        if (level == LEVEL_1080P) {
            return new RequestVideoInfo(1920, 1080, BITRATE_1080P);
        }
        return new RequestVideoInfo(1280, 720, BITRATE_720P);
    }

    /**
     * Bit rate for an output size: the 720P rate scaled by the pixel count, at most the 1080P
     * rate and at least 500 kbit/s.
     */
    public static int getVideoBitrateByResolution(int width, int height) {
        long pixels = (long) width * height;
        if (pixels >= 1920L * 1080) {
            return BITRATE_1080P;
        }
        long bitrate = BITRATE_720P * pixels / (1280L * 720);
        return (int) Math.max(BITRATE_MIN, Math.min(BITRATE_1080P, bitrate));
    }

    /**
     * Packed RGBA (4 bytes a pixel, as glReadPixels GL_RGBA writes them; the first row becomes the
     * bitmap's top row) to an opaque ARGB bitmap.
     */
    @NonNull
    public static Bitmap convertRgbaByteBufferToArgbBitmap(@NonNull ByteBuffer rgbaBuffer, int width, int height) {
        int[] pixels = new int[width * height];
        rgbaBuffer.rewind();
        for (int i = 0; i < pixels.length && rgbaBuffer.remaining() >= 4; i++) {
            int r = rgbaBuffer.get() & 0xff;
            int g = rgbaBuffer.get() & 0xff;
            int b = rgbaBuffer.get() & 0xff;
            rgbaBuffer.get();
            pixels[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
