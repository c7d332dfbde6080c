/*
 * Trims one video file to the configured time range and re-encodes it into a new file, driving a
 * MediaTranscoding instance. transcode checks the resolution and opens the source limited to the
 * range. It counts the kept tracks to size the muxer, then builds one TrackTransform per kept
 * track: video becomes AVC with an optional object-detection renderer, audio becomes AAC with an
 * optional overlay mix, and an extra overlay audio track is added when the original audio is
 * removed. Outcomes reach the caller through the callback, with failure codes "1" to "6".
 * mRequestId links transcode to cancelTranscode, and release frees the shared transformer.
 */
package com.calverex.smart.transcode;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.VideoEffectProcessorType;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;
import com.calverex.smart.transcode.api.callback.VideoEditProgressCallback;
import com.calverex.smart.transcode.codec.MediaCodecDecoder;
import com.calverex.smart.transcode.codec.MediaCodecEncoder;
import com.calverex.smart.transcode.exception.MediaSourceException;
import com.calverex.smart.transcode.exception.MediaTransformationException;
import com.calverex.smart.transcode.filter.BufferFilter;
import com.calverex.smart.transcode.filter.audio.AudioOverlayFilter;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingGlassRenderFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingMosaicRenderFilter;
import com.calverex.smart.transcode.model.RequestVideoInfo;
import com.calverex.smart.transcode.render.audio.AudioRenderer;
import com.calverex.smart.transcode.render.video.AIModelVideoMosaicRenderer;
import com.calverex.smart.transcode.render.video.AIModelVideoRenderer;
import com.calverex.smart.transcode.render.video.GlVideoRenderer;
import com.calverex.smart.transcode.source.MediaExtractorMediaSource;
import com.calverex.smart.transcode.source.MediaRange;
import com.calverex.smart.transcode.source.MediaSource;
import com.calverex.smart.transcode.stats.TrackTransformationInfo;
import com.calverex.smart.transcode.target.MediaMuxerMediaTarget;
import com.calverex.smart.transcode.target.MediaTarget;
import com.calverex.smart.transcode.utils.VideoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class MediaTransferWrapper {

    private final String TAG = "[VideoEdit]MediaTransferWrapper";
    /**
     * Created once per wrapper and used by every transcode, cancel and release call.
     */
    private final MediaTranscoding mediaTransformer;
    /**
     * Set fresh by each transcode that passes the resolution check and cleared by cancelTranscode.
     * A second transcode overwrites it, so a later cancel reaches only the newest request.
     */
    private String mRequestId;


    public MediaTransferWrapper(Context context) {
        mediaTransformer = new MediaTranscoding(context);
    }

    /**
     * Fits the video inside the requested box without upscaling and picks a bitrate for the
     * result. The box is turned to match the video's orientation, so a request of 1280x720 becomes
     * 720x1280 for a portrait clip.
     */
    @NonNull
    private MediaFormat createVideoTargetFormat(Size videoSize, RequestVideoInfo requestVideoInfo) {
        //分辨率
        final int requestWidth;
        final int requestHeight;
        if (videoSize.getWidth() >= videoSize.getHeight()) {
            requestWidth = requestVideoInfo.requestWidth;
            requestHeight = requestVideoInfo.requestHeight;
        } else {
            requestWidth = requestVideoInfo.requestHeight;
            requestHeight = requestVideoInfo.requestWidth;
        }

        final int dstWidth;
        final int dstHeight;

        // A video that already fits is kept at its own size. This branch does not round the size
        // to a multiple of 4.
        if (videoSize.getWidth() <= requestWidth && videoSize.getHeight() <= requestHeight) {
            dstWidth = videoSize.getWidth();
            dstHeight = videoSize.getHeight();
        } else {
            // The smaller ratio keeps the aspect ratio and both sides inside the box. Example:
            // 1918x1080 into 1280x720 gives scale 0.66667, so width 1279 becomes 1276 after /4*4
            // and height stays 720. Integer division rounds down, so the result never exceeds the
            // box.
            float scale = Math.min(requestWidth / (float) videoSize.getWidth(), requestHeight / (float) videoSize.getHeight());
            dstWidth = Math.round(videoSize.getWidth() * scale) / 4 * 4;
            dstHeight = Math.round(videoSize.getHeight() * scale) / 4 * 4;
        }

        // The bitrate depends only on the final size, not on the source bitrate.
        int dstBitrate = VideoUtils.getVideoBitrateByResolution(dstWidth, dstHeight);
        L.i(TAG, String.format(Locale.getDefault(), "createTargetMediaFormat, requestW=%d, requestH=%d, dstW=%d, dstH=%d, videoW=%d, videoH=%d, dstBitrate=%d", requestWidth, requestHeight, dstWidth, dstHeight, videoSize.getWidth(), videoSize.getHeight(), dstBitrate));

        final MediaFormat targetFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, dstWidth, dstHeight);
        targetFormat.setInteger(MediaFormat.KEY_BIT_RATE, dstBitrate);
        // Frame rate 30 and a 5-second key-frame interval are fixed, whatever the source frame
        // rate.
        targetFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        targetFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
        return targetFormat;
    }

    /**
     * Returns the container duration in milliseconds. It returns 0 when the key is missing or when
     * any step throws, because errors are only printed.
     */
    private long getVideoDuration(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            retriever.setDataSource(context, Uri.parse(videoPath));
            String videoDuration = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
            );
            if (videoDuration != null) {
                duration = Long.parseLong(videoDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs in finally so the retriever is freed on the failure path too. Its own
            // exceptions are swallowed so they cannot hide the returned value.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    /**
     * A track is dropped when it has no mime type, when it is audio and audio removal is on, or
     * when it is neither audio nor video and metadata removal is on. A non-null video mime type is
     * always kept.
     */
    private boolean shouldIncludeTrack(String mimeType, boolean removeAudio, boolean removeMetaData) {
        if (mimeType == null) {
            L.e(TAG, "Mime type is null for track ");
            return false;
        }
        if (removeAudio && mimeType.startsWith("audio")) {
            return false;
        }
        if (removeMetaData && !(mimeType.startsWith("video") || mimeType.startsWith("audio"))) {
            return false;
        }
        return true;
    }

    /**
     * Cancels only the request stored by the latest transcode; the id is then cleared so a second
     * cancel passes null.
     */
    public void cancelTranscode() {
        mediaTransformer.cancel(mRequestId);
        mRequestId = null;
    }

    /**
     * Copies channel count, sample rate and duration into an AAC format. These three are read
     * without defaults, so the source format must carry them. The bitrate is copied when present
     * and set to 0 otherwise.
     */
    public MediaFormat createAudioTargetFormat(MediaFormat audioFormat) {
        int channelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        long duration = audioFormat.getLong(MediaFormat.KEY_DURATION);
        int oldBitRate = 0;
        if (audioFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
            oldBitRate = audioFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        }
        MediaFormat targetAudioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
        targetAudioFormat.setInteger(MediaFormat.KEY_BIT_RATE, oldBitRate);
        targetAudioFormat.setLong(MediaFormat.KEY_DURATION, duration);
        return targetAudioFormat;
    }

    public void release() {
        mediaTransformer.release();
    }

    /**
     * Each early failure is reported through callback when it is non-null and ends the call
     * without throwing. Completion and transform errors arrive later through the
     * TransformationListener below.
     */
    public void transcode(final Context context, final String videoPath, final String targetFile, final Config config,
            @Nullable final VideoEditOperationCallback callback, @Nullable final VideoEditProgressCallback progressCallback
    ) throws IOException {
        // A non-positive width or height returns before mRequestId is assigned, so cancelTranscode
        // would still target any earlier request.
        Size videoSize = VideoUtils.getVideoResolution(context, videoPath);
        if (videoSize.getWidth() <= 0 || videoSize.getHeight() <= 0) {
            L.e(TAG, "transcode, get video resolution fail");
            if (callback != null) {
                callback.onFailure("1", "get video resolution fail", null);
            }
            return;
        }

        mRequestId = UUID.randomUUID().toString();

        MediaSource source = null;
        final MediaTarget target;
        final List<TrackTransform> trackTransforms;

        //源视频裁剪
        long durationStartUs = TimeUnit.MILLISECONDS.toMicros(config.startTime);
        long durationEndUs = TimeUnit.MILLISECONDS.toMicros(config.endTime);
        // Config times are milliseconds and MediaRange takes microseconds, so a startTime of 1500
        // becomes 1,500,000.
        MediaRange mediaRange = new MediaRange(durationStartUs, durationEndUs);
        try {
            source = new MediaExtractorMediaSource(context, Uri.fromFile(new File(videoPath)), mediaRange);
            // The first pass only counts kept tracks, because the muxer is built with its track
            // count before any transform exists.
            int targetTrackCount = 0;
            for (int i = 0; i < source.getTrackCount(); i++) {
                final MediaFormat sourceFormat = source.getTrackFormat(i);
                final String mediaType = sourceFormat.containsKey(MediaFormat.KEY_MIME) ? sourceFormat.getString(MediaFormat.KEY_MIME) : null;
                Boolean shouldIncludeTrack = shouldIncludeTrack(mediaType, config.removeAudio, config.removeMetadata);
                if (shouldIncludeTrack) {
                    targetTrackCount++;
                }
            }
            // No kept track gives failure "2". The source is released here because the catch
            // blocks below are not reached.
            if (targetTrackCount < 1) {
                L.e(TAG, "transcode, targetTrackCount < 1");
                if (callback != null) {
                    callback.onFailure("2", "targetTrackCount < 1", null);
                }
                source.release();
                return;
            }

            // An overlay gets its own track only when the original audio is dropped. With audio
            // kept, the overlay is mixed into that track by AudioOverlayFilter instead. Example:
            // video plus audio with removeAudio on counts 1, then 2.
            if (config.removeAudio && !TextUtils.isEmpty(config.overlayAudioPath)) {
                targetTrackCount = targetTrackCount + 1;
                L.i(TAG, "transcode, add overlay audio track,targetTrackCount=" + targetTrackCount);
            }

            // The muxer takes the orientation hint from the source, so rotated clips keep their
            // display orientation.
            target = new MediaMuxerMediaTarget(targetFile, targetTrackCount, source.getOrientationHint(), 0);
            target.setDropFirstKeyFrame(true);
            trackTransforms = new ArrayList<>(source.getTrackCount());

            // The second pass applies the same filter as the counting pass. Using
            // trackTransforms.size() as the target index numbers kept tracks 0, 1, 2… with no
            // gaps; for example video 0, dropped audio, metadata 1.
            for (int i = 0; i < source.getTrackCount(); i++) {
                final MediaFormat sourceFormat = source.getTrackFormat(i);
                final String mediaType = sourceFormat.containsKey(MediaFormat.KEY_MIME) ? sourceFormat.getString(MediaFormat.KEY_MIME) : null;
                Boolean shouldIncludeTrack = shouldIncludeTrack(mediaType, config.removeAudio, config.removeMetadata);
                if (!shouldIncludeTrack) {
                    L.i(TAG, "transcode, skip audio or meta data");
                    continue;
                }
                // Each track gets its own encoder and decoder. For audio, the same encoder is also
                // handed to AudioRenderer.
                final MediaCodecEncoder encoder = new MediaCodecEncoder();
                final TrackTransform.Builder builder = new TrackTransform.Builder(source, i, target)
                        .setTargetTrackIndex(trackTransforms.size())
                        .setEncoder(encoder)
                        .setDecoder(new MediaCodecDecoder());

                // mediaType is non-null here because shouldIncludeTrack rejects a null type.
                if (mediaType.startsWith("video")) {
                    L.i(TAG, "transcode, add video track");
                    // The quality level maps to a request box, which createVideoTargetFormat fits
                    // to this clip.
                    final MediaFormat targetFormat = createVideoTargetFormat(videoSize, VideoUtils.videoLevel2VideoInfo(config.level.getLevel()));
                    GlVideoRenderer renderer;
                    // The object-detection renderers are used only when the model info is valid
                    // and the effect type is one of the two magnifying types; every other case
                    // falls back to a plain GlVideoRenderer.
                    if (config.modelInfo != null && config.modelInfo.isValid()) {
                        float threshold = config.modelInfo.threshold;
                        int numThreads = config.modelInfo.numThreads;
                        int maxResults = config.modelInfo.maxResults;
                        List<String> labelAllowList = config.modelInfo.labelAllowList;
                        String modelPath = config.modelInfo.modelPath;
                        AIModelVideoRenderer.ObjectDetectorConfig objectDetectorConfig = new AIModelVideoRenderer.ObjectDetectorConfig(
                                threshold, numThreads, maxResults, labelAllowList, modelPath);
                        // Each video track gets its own filter list, holding the single effect
                        // filter matching the chosen renderer.
                        List<GlFilter> glFilterList = new ArrayList<>();
                        if (config.videoEffectProcessorType == VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS) {
                            glFilterList.add(new MagnifyingGlassRenderFilter());
                            renderer = new AIModelVideoRenderer(context, glFilterList, objectDetectorConfig);
                        } else if (config.videoEffectProcessorType == VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_MOSAIC) {
                            glFilterList.add(new MagnifyingMosaicRenderFilter());
                            renderer = new AIModelVideoMosaicRenderer(context, glFilterList, objectDetectorConfig);
                        } else {
                            renderer = new GlVideoRenderer(null);
                        }
                    } else {
                        renderer = new GlVideoRenderer(null);
                    }

                    builder
                            .setRenderer(renderer)
                            .setTargetFormat(targetFormat);
                } else if (mediaType.startsWith("audio")) {
                    L.i(TAG, "transcode, add audio track");
                    List<BufferFilter> bufferFilters = new ArrayList<>();
                    // With removeAudio on, no source audio track reaches this branch, so mixing
                    // happens only when the original audio is kept. The -1 is passed through as
                    // is, beside the two volume settings.
                    if (!TextUtils.isEmpty(config.overlayAudioPath)) {
                        bufferFilters.add(
                                new AudioOverlayFilter(context, Uri.fromFile(new File(config.overlayAudioPath)), -1, config.originAudioVolume,
                                        config.overlayAudioVolume));
                    }
                    builder
                            .setRenderer(new AudioRenderer(encoder, bufferFilters))
                            .setTargetFormat(createAudioTargetFormat(sourceFormat));

                } else {
                    // Tracks that are neither audio nor video get no renderer and a null target
                    // format.
                    builder
                            .setTargetFormat(null);
                }
                trackTransforms.add(builder.build());
            }

            // The overlay range runs from 0 to the full original duration, not the trimmed start
            // and end. If getVideoDuration returned 0, the range is 0 to 0.
            if (config.removeAudio && !TextUtils.isEmpty(config.overlayAudioPath)) {
                long originVideoDuration = getVideoDuration(context, videoPath);
                long originVideoDurationUs = TimeUnit.MILLISECONDS.toMicros(originVideoDuration);
                MediaRange overlayMediaRange = new MediaRange(0, originVideoDurationUs);
                MediaSource overlaySource = new MediaExtractorMediaSource(context, Uri.fromFile(new File(config.overlayAudioPath)), overlayMediaRange);
                for (int i = 0; i < overlaySource.getTrackCount(); i++) {
                    final MediaFormat sourceFormat = overlaySource.getTrackFormat(i);
                    final String mediaType = sourceFormat.containsKey(MediaFormat.KEY_MIME) ? sourceFormat.getString(MediaFormat.KEY_MIME) : null;
                    if (mediaType.startsWith("audio")) {
                        L.i(TAG, "transcode, add overlay audio track");
                        MediaCodecEncoder encoder = new MediaCodecEncoder();
                        final TrackTransform.Builder builder = new TrackTransform.Builder(overlaySource, i, target)
                                .setTargetTrackIndex(trackTransforms.size())
                                .setEncoder(encoder)
                                .setDecoder(new MediaCodecDecoder());
                        builder
                                .setRenderer(new AudioRenderer(encoder))
                                .setTargetFormat(createAudioTargetFormat(sourceFormat));
                        trackTransforms.add(builder.build());
                        // Only the first audio track of the overlay file is used; any later tracks
                        // are ignored.
                        break;
                    }
                }
                // Fewer transforms than reserved tracks means no overlay audio was found. After
                // releasing the overlay source and the target, the IllegalStateException falls to
                // the generic handler below, which reports code "6" and releases the source.
                if (trackTransforms.size() < targetTrackCount) {
                    overlaySource.release();
                    target.release();
                    throw new IllegalStateException("no audio track in overlay file");
                }
            }
            // The listener passes progress to progressCallback and reports completion as onSuccess
            // with the target path. Errors become failure "3". Cancellation is only logged, so
            // callback receives nothing for a cancelled request.
            mediaTransformer.transform(mRequestId, trackTransforms, new TransformationListener() {
                @Override
                public void onStarted(String id) {
                    L.i(TAG, "clipVideo " + id + ", start");
                }

                @Override
                public void onProgress(String id, float progress) {
                    if (progressCallback != null) {
                        progressCallback.onProgress(progress);
                    }
                }

                @Override
                public void onCompleted(final String id, final List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(TAG, "clipVideo " + id + ", complete success");
                    if (callback != null) {
                        callback.onSuccess(targetFile);
                    }
                }

                @Override
                public void onCancelled(final String id, final List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(TAG, "clipVideo " + id + ", cancel");
                }

                @Override
                public void onError(final String id, final Throwable cause,
                        final List<TrackTransformationInfo> trackTransformationInfos
                ) {
                    L.e(TAG, "clipVideo " + id + ", error, " + cause.toString());
                    if (callback != null) {
                        callback.onFailure("3", "transcoding error," + cause, null);
                    }
                }
            }, 100);
        } catch (MediaSourceException e) {
            e.printStackTrace();
            L.e(TAG, "error: " + e);
            if (callback != null) {
                callback.onFailure("4", "transcoding error," + e, null);
            }
            if (source != null) {
                source.release();
            }
        } catch (MediaTransformationException e) {
            e.printStackTrace();
            L.e(TAG, "error: " + e);
            if (callback != null) {
                callback.onFailure("5", "transcoding error," + e, null);
            }
            if (source != null) {
                source.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "error: " + e);
            if (callback != null) {
                callback.onFailure("6", "transcoding error," + e, null);
            }
            if (source != null) {
                source.release();
            }
        }

    }
}
