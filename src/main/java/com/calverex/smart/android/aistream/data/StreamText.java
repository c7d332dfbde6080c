package com.calverex.smart.android.aistream.data;

import androidx.annotation.NonNull;

/**
 * A text message on an AI stream.
 */
public class StreamText extends StreamData {
    @NonNull
    public String text;

    public StreamText(@NonNull String text) {
        this.text = text;
    }
}
