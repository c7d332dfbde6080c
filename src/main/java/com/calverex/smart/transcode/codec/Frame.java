package com.calverex.smart.transcode.codec;

import android.media.MediaCodec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * One buffer travelling between decoder, renderer and encoder, with its timing and flags.
 */
public class Frame {
    public final int tag;
    @Nullable
    public final ByteBuffer buffer;
    @NonNull
    public final MediaCodec.BufferInfo bufferInfo;

    public Frame(int tag, @Nullable ByteBuffer buffer, @Nullable MediaCodec.BufferInfo bufferInfo) {
        this.tag = tag;
        this.buffer = buffer;
        this.bufferInfo = bufferInfo != null ? bufferInfo : new MediaCodec.BufferInfo();
    }
}
