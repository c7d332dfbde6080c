package com.calverex.smart.transcode.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A track that fails while it is decoded, rendered or encoded.
 */
public class TrackTranscoderException extends Exception {
    public TrackTranscoderException(@NonNull String message) {
        super(message);
    }

    public TrackTranscoderException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
