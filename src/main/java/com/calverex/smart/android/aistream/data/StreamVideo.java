package com.calverex.smart.android.aistream.data;

import androidx.annotation.NonNull;

/**
 * An encoded video frame on an AI stream.
 */
public class StreamVideo extends StreamData {
    @NonNull
    public byte[] payload;
    public int format;
    public int width;
    public int height;
    public long timestamp;

    public StreamVideo(@NonNull byte[] payload, int format, int width, int height) {
        this.payload = payload;
        this.format = format;
        this.width = width;
        this.height = height;
    }
}
