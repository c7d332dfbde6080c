package com.calverex.smart.transcode.exception;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A source file that cannot be opened or read.
 */
public class MediaSourceException extends Exception {
    private final Uri uri;

    public MediaSourceException(@NonNull String message, @Nullable Uri uri, @Nullable Throwable cause) {
        super(message, cause);
        this.uri = uri;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + ", uri=" + uri;
    }
}
