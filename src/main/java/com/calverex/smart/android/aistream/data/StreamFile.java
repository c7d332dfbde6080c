package com.calverex.smart.android.aistream.data;

import androidx.annotation.NonNull;

/**
 * A file sent over an AI stream, by its absolute path.
 */
public class StreamFile extends StreamData {
    @NonNull
    public String filePath;

    public StreamFile(@NonNull String filePath) {
        this.filePath = filePath;
    }
}
