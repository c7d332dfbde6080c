package com.calverex.smart.transcode.source;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * Encoded samples of a media file, read in file order from the selected tracks.
 */
public interface MediaSource {
    int getOrientationHint();

    int getTrackCount();

    @NonNull
    MediaFormat getTrackFormat(int track);

    void selectTrack(int track);

    void unselectTrack(int track);

    void seekTo(long position, int mode);

    int getSampleTrackIndex();

    int readSampleData(@NonNull ByteBuffer buffer, int offset);

    long getSampleTime();

    int getSampleFlags();

    boolean advance();

    void release();

    long getSize();

    @NonNull
    MediaRange getSelection();
}
