package com.calverex.smart.transcode.render.audio;

import android.media.MediaFormat;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.transcode.codec.Frame;
import com.calverex.smart.transcode.codec.MediaCodecEncoder;
import com.calverex.smart.transcode.exception.TrackTranscoderException;
import com.calverex.smart.transcode.filter.BufferFilter;
import com.calverex.smart.transcode.render.Renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio renderer: runs the buffer filters over each decoded frame and queues it into the encoder.
 */
public class AudioRenderer implements Renderer {
    private final MediaCodecEncoder encoder;
    private final List<BufferFilter> filters;
    private final Stats stats = new Stats();

    public AudioRenderer(@NonNull MediaCodecEncoder encoder) {
        this(encoder, null);
    }

    public AudioRenderer(@NonNull MediaCodecEncoder encoder, @Nullable List<BufferFilter> filters) {
        this.encoder = encoder;
        this.filters = filters != null ? filters : new ArrayList<>();
    }

    @Override
    public void init(@Nullable Surface encoderSurface, @Nullable MediaFormat decoderFormat, @Nullable MediaFormat encoderFormat) throws TrackTranscoderException {
        for (BufferFilter filter : filters) {
            filter.init(decoderFormat);
        }
    }

    @Override
    public boolean hasFilters() {
        return !filters.isEmpty();
    }

    @Override
    public void onMediaFormatChanged(@Nullable MediaFormat decoderFormat, @Nullable MediaFormat encoderFormat) {
    }

    @Override
    public void renderFrame(@Nullable Frame frame, long presentationTimeNs) throws TrackTranscoderException {
        if (frame == null) {
            return;
        }
        for (BufferFilter filter : filters) {
            filter.apply(frame);
        }
        encoder.queueInputFrame(frame);
    }

    @Nullable
    @Override
    public Surface getInputSurface() {
        return null;
    }

    @Override
    public void release() {
        for (BufferFilter filter : filters) {
            filter.release();
        }
    }

    @Nullable
    @Override
    public Stats getRednerStats() {
        return stats;
    }
}
