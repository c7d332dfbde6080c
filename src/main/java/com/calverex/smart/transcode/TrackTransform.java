package com.calverex.smart.transcode;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.transcode.codec.MediaCodecDecoder;
import com.calverex.smart.transcode.codec.MediaCodecEncoder;
import com.calverex.smart.transcode.render.Renderer;
import com.calverex.smart.transcode.source.MediaSource;
import com.calverex.smart.transcode.target.MediaTarget;

/**
 * How one source track becomes one target track. Without a target format (or a renderer) the
 * track's samples are copied as they are.
 */
public class TrackTransform {
    private final MediaSource mediaSource;
    private final int sourceTrack;
    private final MediaTarget mediaTarget;
    private final int targetTrack;
    private final MediaCodecDecoder decoder;
    private final MediaCodecEncoder encoder;
    private final Renderer renderer;
    private final MediaFormat targetFormat;

    private TrackTransform(Builder builder) {
        this.mediaSource = builder.mediaSource;
        this.sourceTrack = builder.sourceTrack;
        this.mediaTarget = builder.mediaTarget;
        this.targetTrack = builder.targetTrack;
        this.decoder = builder.decoder;
        this.encoder = builder.encoder;
        this.renderer = builder.renderer;
        this.targetFormat = builder.targetFormat;
    }

    @NonNull
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public int getSourceTrack() {
        return sourceTrack;
    }

    @NonNull
    public MediaTarget getMediaTarget() {
        return mediaTarget;
    }

    public int getTargetTrack() {
        return targetTrack;
    }

    @Nullable
    public MediaCodecDecoder getDecoder() {
        return decoder;
    }

    @Nullable
    public MediaCodecEncoder getEncoder() {
        return encoder;
    }

    @Nullable
    public Renderer getRenderer() {
        return renderer;
    }

    @Nullable
    public MediaFormat getTargetFormat() {
        return targetFormat;
    }

    public static class Builder {
        private final MediaSource mediaSource;
        private final int sourceTrack;
        private final MediaTarget mediaTarget;
        private int targetTrack;
        private MediaCodecDecoder decoder;
        private MediaCodecEncoder encoder;
        private Renderer renderer;
        private MediaFormat targetFormat;

        public Builder(@NonNull MediaSource mediaSource, int sourceTrack, @NonNull MediaTarget mediaTarget) {
            this.mediaSource = mediaSource;
            this.sourceTrack = sourceTrack;
            this.mediaTarget = mediaTarget;
            this.targetTrack = sourceTrack;
        }

        @NonNull
        public Builder setTargetTrackIndex(int targetTrack) {
            this.targetTrack = targetTrack;
            return this;
        }

        @NonNull
        public Builder setDecoder(@Nullable MediaCodecDecoder decoder) {
            this.decoder = decoder;
            return this;
        }

        @NonNull
        public Builder setEncoder(@Nullable MediaCodecEncoder encoder) {
            this.encoder = encoder;
            return this;
        }

        @NonNull
        public Builder setRenderer(@Nullable Renderer renderer) {
            this.renderer = renderer;
            return this;
        }

        @NonNull
        public Builder setTargetFormat(@Nullable MediaFormat targetFormat) {
            this.targetFormat = targetFormat;
            return this;
        }

        @NonNull
        public TrackTransform build() {
            return new TrackTransform(this);
        }
    }
}
