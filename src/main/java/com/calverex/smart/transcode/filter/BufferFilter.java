package com.calverex.smart.transcode.filter;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.transcode.codec.Frame;

/**
 * Changes the contents of a decoded buffer before it is encoded.
 */
public interface BufferFilter {
    void init(@Nullable MediaFormat mediaFormat);

    void apply(@NonNull Frame frame);

    void release();
}
