package com.calverex.smart.transcode.target;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;

import com.calverex.smart.transcode.exception.MediaTransformationException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Writes samples into an MP4 file through the platform MediaMuxer. The muxer starts once all
 * trackCount tracks are added; samples that arrive before that are queued as copies.
 */
public class MediaMuxerMediaTarget implements MediaTarget {
    private final String outputFilePath;
    private final int trackCount;
    private final MediaMuxer mediaMuxer;
    private final MediaFormat[] mediaFormats;
    private final int[] muxerTracks;
    private final boolean[] videoTracks;
    private final boolean[] firstKeyFrameDropped;
    private final Queue<MediaTargetSample> queue = new LinkedList<>();
    private int addedTracks;
    private boolean started;
    private boolean dropFirstKeyFrame;

    public MediaMuxerMediaTarget(@NonNull String outputFilePath, int trackCount, int orientationHint, int outputFormat) throws MediaTransformationException {
        this.outputFilePath = outputFilePath;
        this.trackCount = trackCount;
        this.mediaFormats = new MediaFormat[trackCount];
        this.muxerTracks = new int[trackCount];
        this.videoTracks = new boolean[trackCount];
        this.firstKeyFrameDropped = new boolean[trackCount];
        try {
            mediaMuxer = new MediaMuxer(outputFilePath, outputFormat);
            mediaMuxer.setOrientationHint(orientationHint);
        } catch (IOException | IllegalArgumentException e) {
            throw new MediaTransformationException("Unable to create target " + outputFilePath, e);
        }
    }

    @Override
    public int addTrack(@NonNull MediaFormat mediaFormat, int targetTrack) {
        mediaFormats[targetTrack] = mediaFormat;
        String mime = mediaFormat.containsKey(MediaFormat.KEY_MIME) ? mediaFormat.getString(MediaFormat.KEY_MIME) : null;
        videoTracks[targetTrack] = mime != null && mime.startsWith("video");
        addedTracks++;
        if (addedTracks == trackCount) {
            for (int i = 0; i < trackCount; i++) {
                muxerTracks[i] = mediaMuxer.addTrack(mediaFormats[i]);
            }
            mediaMuxer.start();
            started = true;
            while (!queue.isEmpty()) {
                MediaTargetSample sample = queue.remove();
                write(sample.getTargetTrack(), sample.getBuffer(), sample.getInfo());
            }
        }
        return targetTrack;
    }

    @Override
    public void writeSampleData(int targetTrack, @NonNull ByteBuffer buffer, @NonNull MediaCodec.BufferInfo info) {
        if (started) {
            write(targetTrack, buffer, info);
        } else {
            queue.add(new MediaTargetSample(targetTrack, buffer, info));
        }
    }

    private void write(int targetTrack, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (dropFirstKeyFrame && videoTracks[targetTrack] && !firstKeyFrameDropped[targetTrack]
                && (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
            firstKeyFrameDropped[targetTrack] = true;
            return;
        }
        mediaMuxer.writeSampleData(muxerTracks[targetTrack], buffer, info);
    }

    @Override
    public void release() {
        try {
            if (started) {
                started = false;
                mediaMuxer.stop();
            }
        } finally {
            mediaMuxer.release();
        }
    }

    @NonNull
    @Override
    public String getOutputFilePath() {
        return outputFilePath;
    }

    @Override
    public void setDropFirstKeyFrame(boolean dropFirstKeyFrame) {
        this.dropFirstKeyFrame = dropFirstKeyFrame;
    }
}
