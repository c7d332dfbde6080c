package com.calverex.smart.transcode.render.video;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.transcode.codec.Frame;
import com.calverex.smart.transcode.exception.TrackTranscoderException;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.render.Renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Video renderer: every decoded frame is drawn from the decoder's texture through the filters
 * into the encoder. Subclasses hook in before the draw (onDrawBefore), per filter (onApply) and
 * when the sizes are known (onInit). In the plain engine the frame's bytes pass on unchanged.
 */
public class GlVideoRenderer implements Renderer {
    protected final Stats stats = new Stats();
    private final List<GlFilter> filters;
    private Surface inputSurface;
    private SurfaceTexture surfaceTexture;
    private int textureId;
    private final float[] vpMatrix = new float[16];

    public GlVideoRenderer(@Nullable List<GlFilter> filters) {
        this.filters = filters != null ? filters : new ArrayList<>();
    }

    @Override
    public void init(@Nullable Surface encoderSurface, @Nullable MediaFormat decoderFormat, @Nullable MediaFormat encoderFormat) throws TrackTranscoderException {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        surfaceTexture = new SurfaceTexture(textureId);
        inputSurface = new Surface(surfaceTexture);
        android.opengl.Matrix.setIdentityM(vpMatrix, 0);
        for (GlFilter filter : filters) {
            filter.init();
            filter.setVpMatrix(vpMatrix, 0);
        }
        stats.clear();
        stats.startRenderTimestamp = SystemClock.elapsedRealtime();
        onInit(width(decoderFormat), height(decoderFormat), width(encoderFormat), height(encoderFormat));
    }

    private static int width(@Nullable MediaFormat format) {
        return format != null && format.containsKey(MediaFormat.KEY_WIDTH) ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
    }

    private static int height(@Nullable MediaFormat format) {
        return format != null && format.containsKey(MediaFormat.KEY_HEIGHT) ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
    }

    @Override
    public boolean hasFilters() {
        return !filters.isEmpty();
    }

    @Override
    public void onMediaFormatChanged(@Nullable MediaFormat decoderFormat, @Nullable MediaFormat encoderFormat) {
        onInit(width(decoderFormat), height(decoderFormat), width(encoderFormat), height(encoderFormat));
    }

    @Override
    public void renderFrame(@Nullable Frame frame, long presentationTimeNs) throws TrackTranscoderException {
        long start = SystemClock.elapsedRealtime();
        surfaceTexture.updateTexImage();
        onDrawBefore(surfaceTexture, textureId);
        long drawn = SystemClock.elapsedRealtime();
        stats.forwardProcessingFrameDuration = drawn - start;
        for (GlFilter filter : filters) {
            onApply(filter);
            filter.apply(presentationTimeNs);
        }
        stats.renderInputFrameDuration = SystemClock.elapsedRealtime() - drawn;
    }

    @Nullable
    @Override
    public Surface getInputSurface() {
        return inputSurface;
    }

    @Override
    public void release() {
        for (GlFilter filter : filters) {
            filter.release();
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Nullable
    @Override
    public Stats getRednerStats() {
        return stats;
    }

    @NonNull
    public List<GlFilter> getFilters() {
        return filters;
    }

    /** The source and target frame sizes are known. */
    public void onInit(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
    }

    /** Before the frame in the texture texId is drawn through the filters. */
    public void onDrawBefore(SurfaceTexture surfaceTexture, int texId) {
    }

    /** Before a filter draws the frame. */
    public void onApply(GlFilter filter) {
    }
}
