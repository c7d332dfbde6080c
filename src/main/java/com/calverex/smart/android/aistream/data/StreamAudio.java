package com.calverex.smart.android.aistream.data;

import androidx.annotation.NonNull;

/**
 * A chunk of PCM audio on an AI stream with its sample rate, channel count and bit depth.
 */
public class StreamAudio extends StreamData {
    @NonNull
    public byte[] payload;
    public int sampleRate;
    public int channels;
    public int bitDepth;
    public long timestamp;

    public StreamAudio(@NonNull byte[] payload, int sampleRate, int channels, int bitDepth) {
        this.payload = payload;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitDepth = bitDepth;
    }
}
