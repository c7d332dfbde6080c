package com.calverex.smart.transcode.target;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * Where transcoded samples are written.
 */
public interface MediaTarget {
    int addTrack(@NonNull MediaFormat mediaFormat, int targetTrack);

    void writeSampleData(int targetTrack, @NonNull ByteBuffer buffer, @NonNull MediaCodec.BufferInfo info);

    void release();

    @NonNull
    String getOutputFilePath();

    /**
     * When set, the first key frame written to a video track is dropped.
     */
    void setDropFirstKeyFrame(boolean dropFirstKeyFrame);
}
