package com.calverex.smart.transcode.codec;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Encoder step of a track. The JVM has no MediaCodec, so this plain engine keeps rendered frames
 * as they are and hands them out, in order, as the encoded samples of the target format.
 */
public class MediaCodecEncoder {
    private final Queue<Frame> output = new ArrayDeque<>();
    private MediaFormat outputFormat;
    private boolean running;

    public void init(@NonNull MediaFormat targetFormat) {
        outputFormat = targetFormat;
    }

    public void start() {
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void queueInputFrame(@NonNull Frame frame) {
        output.add(frame);
    }

    @Nullable
    public Frame dequeueOutputFrame() {
        return output.poll();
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
        output.clear();
    }
}
