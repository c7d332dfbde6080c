package com.calverex.smart.transcode.codec;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Decoder step of a track. The JVM has no MediaCodec, so this plain engine hands each source
 * sample on unchanged as the decoded frame.
 */
public class MediaCodecDecoder {
    private MediaFormat outputFormat;
    private boolean running;

    public void init(@NonNull MediaFormat mediaFormat) {
        outputFormat = mediaFormat;
    }

    public void start() {
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    @NonNull
    public Frame decode(@NonNull Frame sample) {
        return sample;
    }

    @Nullable
    public MediaFormat getOutputFormat() {
        return outputFormat;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
    }
}
