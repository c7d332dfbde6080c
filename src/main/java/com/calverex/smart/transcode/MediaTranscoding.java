package com.calverex.smart.transcode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.codec.Frame;
import com.calverex.smart.transcode.codec.MediaCodecDecoder;
import com.calverex.smart.transcode.codec.MediaCodecEncoder;
import com.calverex.smart.transcode.render.Renderer;
import com.calverex.smart.transcode.render.audio.AudioRenderer;
import com.calverex.smart.transcode.source.MediaRange;
import com.calverex.smart.transcode.source.MediaSource;
import com.calverex.smart.transcode.stats.TrackTransformationInfo;
import com.calverex.smart.transcode.target.MediaTarget;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs transformations (a list of track transforms sharing one target) on a background thread,
 * one at a time, and reports to the listener on the main thread. Tracks are processed one after
 * the other: each track is selected, its samples in the source's range are decoded, rendered,
 * encoded and written, then it is unselected. A cancelled or failed transformation deletes its
 * output file.
 */
public class MediaTranscoding {
    private static final String TAG = "[transcode]MediaTranscoding";
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();

    public MediaTranscoding(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @param granularity how many progress updates at most (0..1 split into this many steps)
     */
    public void transform(@NonNull String requestId, @NonNull List<TrackTransform> trackTransforms,
                          @NonNull TransformationListener listener, int granularity) {
        if (jobs.containsKey(requestId)) {
            throw new IllegalArgumentException("Request with id " + requestId + " already exists");
        }
        Job job = new Job(requestId, trackTransforms, listener, granularity);
        jobs.put(requestId, job);
        executor.execute(job);
    }

    public void cancel(@Nullable String requestId) {
        if (requestId == null) {
            return;
        }
        Job job = jobs.get(requestId);
        if (job != null) {
            job.cancelled = true;
        }
    }

    public void release() {
        for (Job job : jobs.values()) {
            job.cancelled = true;
        }
        executor.shutdown();
    }

    private final class Job implements Runnable {
        private final String id;
        private final List<TrackTransform> transforms;
        private final TransformationListener listener;
        private final int granularity;
        private final List<TrackTransformationInfo> infos = new ArrayList<>();
        volatile boolean cancelled;
        private float lastProgress;

        Job(String id, List<TrackTransform> transforms, TransformationListener listener, int granularity) {
            this.id = id;
            this.transforms = transforms;
            this.listener = listener;
            this.granularity = granularity > 0 ? granularity : 100;
        }

        @Override
        public void run() {
            post(() -> listener.onStarted(id));
            Throwable error = null;
            try {
                for (TrackTransform transform : transforms) {
                    infos.add(start(transform));
                }
                for (int i = 0; i < transforms.size() && !cancelled; i++) {
                    process(transforms.get(i), infos.get(i), i);
                }
            } catch (Throwable e) {
                error = e;
            }
            release();
            jobs.remove(id);
            if (error != null) {
                L.e(TAG, id + " failed: " + error);
                deleteOutputs();
                final Throwable cause = error;
                post(() -> listener.onError(id, cause, infos));
            } else if (cancelled) {
                deleteOutputs();
                post(() -> listener.onCancelled(id, infos));
            } else {
                post(() -> {
                    listener.onProgress(id, 1.0f);
                    listener.onCompleted(id, infos);
                });
            }
        }

        private TrackTransformationInfo start(TrackTransform transform) throws Exception {
            MediaSource source = transform.getMediaSource();
            MediaFormat sourceFormat = source.getTrackFormat(transform.getSourceTrack());
            TrackTransformationInfo info = new TrackTransformationInfo();
            info.sourceFormat = sourceFormat;
            MediaFormat targetFormat = transform.getTargetFormat();
            MediaCodecDecoder decoder = transform.getDecoder();
            MediaCodecEncoder encoder = transform.getEncoder();
            Renderer renderer = transform.getRenderer();
            if (targetFormat != null && renderer != null) {
                if (decoder != null) {
                    decoder.init(sourceFormat);
                    decoder.start();
                }
                if (encoder != null) {
                    encoder.init(targetFormat);
                    encoder.start();
                }
                renderer.init(null, sourceFormat, targetFormat);
            } else {
                // Copied as it is.
                targetFormat = sourceFormat;
            }
            info.targetFormat = targetFormat;
            transform.getMediaTarget().addTrack(targetFormat, transform.getTargetTrack());
            return info;
        }

        private void process(TrackTransform transform, TrackTransformationInfo info, int index) throws Exception {
            long started = SystemClock.elapsedRealtime();
            MediaSource source = transform.getMediaSource();
            int track = transform.getSourceTrack();
            MediaRange range = source.getSelection();
            MediaFormat sourceFormat = source.getTrackFormat(track);
            long durationUs = sourceFormat.containsKey(MediaFormat.KEY_DURATION) ? sourceFormat.getLong(MediaFormat.KEY_DURATION) : -1;
            long spanUs = Math.min(durationUs, range.getEnd()) - range.getStart();
            int bufferSize = sourceFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? sourceFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : DEFAULT_BUFFER_SIZE;
            Renderer renderer = transform.getTargetFormat() != null ? transform.getRenderer() : null;
            MediaCodecDecoder decoder = transform.getDecoder();
            MediaCodecEncoder encoder = transform.getEncoder();
            MediaTarget target = transform.getMediaTarget();

            source.selectTrack(track);
            source.seekTo(range.getStart(), 0);
            try {
                while (!cancelled && source.getSampleTrackIndex() == track) {
                    ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
                    int size = source.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    long sampleTimeUs = source.getSampleTime();
                    if (sampleTimeUs > range.getEnd()) {
                        break;
                    }
                    if (sampleTimeUs >= range.getStart()) {
                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                        bufferInfo.set(0, size, sampleTimeUs - range.getStart(), source.getSampleFlags());
                        buffer.position(0);
                        buffer.limit(size);
                        Frame frame = new Frame(track, buffer, bufferInfo);
                        if (renderer != null) {
                            if (decoder != null) {
                                frame = decoder.decode(frame);
                            }
                            renderer.renderFrame(frame, frame.bufferInfo.presentationTimeUs * 1000);
                            if (encoder != null) {
                                if (!(renderer instanceof AudioRenderer)) {
                                    encoder.queueInputFrame(frame);
                                }
                                Frame encoded;
                                while ((encoded = encoder.dequeueOutputFrame()) != null) {
                                    write(target, transform.getTargetTrack(), encoded, info);
                                }
                            } else {
                                write(target, transform.getTargetTrack(), frame, info);
                            }
                        } else {
                            write(target, transform.getTargetTrack(), frame, info);
                        }
                        if (spanUs > 0) {
                            float trackProgress = Math.min(1f, (sampleTimeUs - range.getStart()) / (float) spanUs);
                            progress((index + trackProgress) / transforms.size());
                        }
                    }
                    if (!source.advance()) {
                        break;
                    }
                }
            } finally {
                source.unselectTrack(track);
            }
            info.duration = SystemClock.elapsedRealtime() - started;
            progress((index + 1f) / transforms.size());
        }

        private void write(MediaTarget target, int targetTrack, Frame frame, TrackTransformationInfo info) {
            if (frame.buffer == null || frame.bufferInfo.size <= 0) {
                return;
            }
            frame.buffer.position(frame.bufferInfo.offset);
            frame.buffer.limit(frame.bufferInfo.offset + frame.bufferInfo.size);
            target.writeSampleData(targetTrack, frame.buffer, frame.bufferInfo);
            info.samplesWritten++;
        }

        private void progress(float progress) {
            if (progress < 1f && progress - lastProgress < 1f / granularity) {
                return;
            }
            if (progress >= 1f) {
                // The final 1.0 is reported together with the completion.
                return;
            }
            lastProgress = progress;
            post(() -> listener.onProgress(id, progress));
        }

        private void release() {
            Set<MediaSource> sources = new LinkedHashSet<>();
            Set<MediaTarget> targets = new LinkedHashSet<>();
            for (TrackTransform transform : transforms) {
                sources.add(transform.getMediaSource());
                targets.add(transform.getMediaTarget());
                if (transform.getRenderer() != null) {
                    transform.getRenderer().release();
                }
                if (transform.getDecoder() != null) {
                    transform.getDecoder().release();
                }
                if (transform.getEncoder() != null) {
                    transform.getEncoder().release();
                }
            }
            for (MediaSource source : sources) {
                try {
                    source.release();
                } catch (RuntimeException e) {
                    L.e(TAG, "source release: " + e);
                }
            }
            for (MediaTarget target : targets) {
                try {
                    target.release();
                } catch (RuntimeException e) {
                    L.e(TAG, "target release: " + e);
                }
            }
        }

        private void deleteOutputs() {
            for (TrackTransform transform : transforms) {
                File file = new File(transform.getMediaTarget().getOutputFilePath());
                if (file.exists() && !file.delete()) {
                    L.e(TAG, "could not delete " + file);
                }
            }
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }
    }
}
