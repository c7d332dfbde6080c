package com.calverex.smart.transcode.source;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.calverex.smart.transcode.exception.MediaSourceException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A file read through the platform MediaExtractor, limited to a time range.
 */
public class MediaExtractorMediaSource implements MediaSource {
    private final MediaExtractor mediaExtractor = new MediaExtractor();
    private final MediaRange mediaRange;
    private int orientationHint;
    private long size = -1;

    public MediaExtractorMediaSource(@NonNull Context context, @NonNull Uri uri) throws MediaSourceException {
        this(context, uri, new MediaRange(0, Long.MAX_VALUE));
    }

    public MediaExtractorMediaSource(@NonNull Context context, @NonNull Uri uri, @NonNull MediaRange mediaRange) throws MediaSourceException {
        this.mediaRange = mediaRange;
        try {
            mediaExtractor.setDataSource(context, uri, null);
        } catch (IOException | RuntimeException e) {
            mediaExtractor.release();
            throw new MediaSourceException("Unable to read source", uri, e);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation != null) {
                orientationHint = Integer.parseInt(rotation);
            }
        } catch (RuntimeException ignored) {
            // No rotation metadata: the video is upright.
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            size = file.exists() ? file.length() : -1;
        }
        if (mediaRange.getStart() > 0) {
            mediaExtractor.seekTo(mediaRange.getStart(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    @Override
    public int getOrientationHint() {
        return orientationHint;
    }

    @Override
    public int getTrackCount() {
        return mediaExtractor.getTrackCount();
    }

    @NonNull
    @Override
    public MediaFormat getTrackFormat(int track) {
        return mediaExtractor.getTrackFormat(track);
    }

    @Override
    public void selectTrack(int track) {
        mediaExtractor.selectTrack(track);
    }

    @Override
    public void unselectTrack(int track) {
        mediaExtractor.unselectTrack(track);
    }

    @Override
    public void seekTo(long position, int mode) {
        mediaExtractor.seekTo(position, mode);
    }

    @Override
    public int getSampleTrackIndex() {
        return mediaExtractor.getSampleTrackIndex();
    }

    @Override
    public int readSampleData(@NonNull ByteBuffer buffer, int offset) {
        return mediaExtractor.readSampleData(buffer, offset);
    }

    @Override
    public long getSampleTime() {
        return mediaExtractor.getSampleTime();
    }

    @Override
    public int getSampleFlags() {
        return mediaExtractor.getSampleFlags();
    }

    @Override
    public boolean advance() {
        return mediaExtractor.advance();
    }

    @Override
    public void release() {
        mediaExtractor.release();
    }

    @Override
    public long getSize() {
        return size;
    }

    @NonNull
    @Override
    public MediaRange getSelection() {
        return mediaRange;
    }
}
