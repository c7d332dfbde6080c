/*
 * Holds one image for the AI stream, given either as raw bytes, as an https URL or as an absolute
 * file path. Each constructor checks only its own source and fills only that source's fields, so
 * the other source fields stay null.
 */
package com.calverex.smart.android.aistream.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StreamImage extends StreamData {
    public StreamImage() {}

    /**
     * Rejects an empty array and any width or height of zero or less. A null payload throws
     * NullPointerException at payload.length. The array is stored by reference.
     */
    public StreamImage(@NonNull byte[] payload, int format, int width, int height) {
        if (payload.length == 0) {
            throw new IllegalArgumentException("payload cannot be empty");
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("width and height must be >0");
        }
        this.payload = payload;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public StreamImage(@NonNull String imageUrl, int format, int width, int height) {
        if (imageUrl.trim().isEmpty() || !imageUrl.startsWith("https://")) {
            throw new IllegalArgumentException("imageUrl format is invalid");
        }
        this.imageUrl = imageUrl;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    /**
     * Only absolute paths pass: "img/a.png" is rejected, while "/sdcard/a.png" passes. Format,
     * width and height stay null.
     */
    public StreamImage(@NonNull String filePath) {
        if (filePath.trim().isEmpty()) {
            throw new IllegalArgumentException("filePath cannot be empty");
        }
        if (!filePath.startsWith("/")) {
            throw new IllegalArgumentException("filePath format is invalid");
        }
        this.filePath = filePath;
    }

    @Nullable
    public String imageUrl;

    @Nullable public String filePath;

    @Nullable public byte[] payload;

    /**
     * No constructor sets this, so it stays 0 unless a caller assigns it.
     */
    public long timestamp;

    @Nullable public @ImageFormatType Integer format;

    public Integer width;

    public Integer height;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageFormatType {}
}
