package com.calverex.smart.transcode.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A transformation that cannot be set up (target file, track layout).
 */
public class MediaTransformationException extends Exception {
    public MediaTransformationException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
