/*
 * Trims a video file to a time range and re-encodes it to H.264 video and AAC audio through one
 * MediaTranscoding instance. Setting removeAudio drops the source's audio, and a set overlay audio
 * path adds a separate track or mixes into the kept audio. transcode checks the resolution, counts
 * the tracks to keep so the muxer can be sized, and builds one TrackTransform per kept track, plus
 * an optional overlay track. It then starts the job and maps the listener events to the caller's
 * callbacks. The per-job request id is shared with cancelTranscode, and release frees the
 * transcoder for good.
 */
package com.calverex.smart.camera.panelimpl.videoedit.model;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.panelimpl.videoedit.utils.VideoUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditProgressCallback;
import com.calverex.smart.transcode.MediaTranscoding;
import com.calverex.smart.transcode.TrackTransform;
import com.calverex.smart.transcode.TransformationListener;
import com.calverex.smart.transcode.codec.MediaCodecDecoder;
import com.calverex.smart.transcode.codec.MediaCodecEncoder;
import com.calverex.smart.transcode.exception.MediaSourceException;
import com.calverex.smart.transcode.exception.MediaTransformationException;
import com.calverex.smart.transcode.filter.audio.AudioOverlayFilter;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingGlassRenderFilter;
import com.calverex.smart.transcode.render.audio.AudioRenderer;
import com.calverex.smart.transcode.render.video.AIModelVideoRenderer;
import com.calverex.smart.transcode.render.video.GlVideoRenderer;
import com.calverex.smart.transcode.source.MediaExtractorMediaSource;
import com.calverex.smart.transcode.source.MediaRange;
import com.calverex.smart.transcode.source.MediaSource;
import com.calverex.smart.transcode.stats.TrackTransformationInfo;
import com.calverex.smart.transcode.target.MediaMuxerMediaTarget;
import com.calverex.smart.transcode.target.MediaTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 视频剪辑
 *
 */
public class MediaTransferWrapper {

    private final String TAG = "[VideoEdit]MediaTransferWrapper";
    /**
     * One transcoder per wrapper, created in the constructor and used by transcode,
     * cancelTranscode and release; after release it is not recreated.
     */
    private MediaTranscoding mediaTransformer;

    public MediaTransferWrapper(Context context) {
        mediaTransformer = new MediaTranscoding(context);
    }

    /**
     * Set by each transcode call before the source is opened, so a later call replaces it and only
     * the most recent job can be cancelled.
     */
    private String mRequestId;
    public void transform(Context context, String src,String dstFilePath,Config config) {
    }

    /** create video format for the compress file */
    @NonNull
    private MediaFormat createVideoTargetFormat(Size realSize, RequestVideoInfo videoInfo) {
        // Upper bounds for the output size, taken from the quality level's requested width and
        // height.
        int resolutionWidth = videoInfo.requestWidth;
        int resolutionHigh = videoInfo.requestHeight;

        // For a portrait source the bounds are swapped to match its orientation, e.g. bounds 1280
        // by 720 become 720 by 1280 for a 1080x1920 source.
        if(realSize.getWidth() < realSize.getHeight()){
            int temp = resolutionWidth;
            resolutionWidth = resolutionHigh;
            resolutionHigh = temp;
        }

        int width;
        int height;
        // Only downscales: the smaller of the two ratios keeps the aspect ratio, then each side is
        // rounded and cut down to a multiple of 4. E.g. 1920x1088 into 1280x720 gives scale
        // 0.6618, width round(1270.6)=1271 cut to 1268, height 720. A source within the bounds
        // keeps its own size, even if not a multiple of 4.
        if (realSize.getWidth() > resolutionWidth || realSize.getHeight() > resolutionHigh) {
            float scale = Math.min((float) resolutionWidth / realSize.getWidth(), (float) resolutionHigh / realSize.getHeight());
            width = Math.round(realSize.getWidth() * scale) / 4 * 4;
            height = Math.round(realSize.getHeight() * scale) / 4 * 4;
        } else {
            width = realSize.getWidth();
            height = realSize.getHeight();
        }
        // Bitrate comes from the final output size, not from the requested bounds.
        int dstBitrate = VideoUtils.getVideoBitrateByResolution(width, height);
        L.i(TAG, String.format("createTargetMediaFormat, requestW=%d, requestH=%d, dstW=%d, dstH=%d, videoW=%d, videoH=%d, dstBitrate=%d",
                resolutionWidth, resolutionHigh, width ,height, realSize.getWidth(),realSize.getHeight(),dstBitrate));
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_BIT_RATE, dstBitrate);
        // Fixed at 30 frames per second with a key frame every 5 seconds.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
        return format;
    }

    /**
     * Builds an AAC format that keeps the source track's channel count, sample rate, bitrate and
     * duration. MediaFormat throws if any of these keys is absent; inside transcode that reaches
     * the generic catch and reports code 6.
     */
    public MediaFormat createAudioTargetFormat(MediaFormat originMediaFormat){
        int numChannels = originMediaFormat.getInteger("channel-count");
        int sampleRate = originMediaFormat.getInteger("sample-rate");
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, numChannels);
        long duration = originMediaFormat.getLong(MediaFormat.KEY_DURATION);;
        int bitRate = originMediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setLong(MediaFormat.KEY_DURATION, duration);
        return format;
    }

    /**
     * Rules: a null mime type is always excluded; audio is excluded when removeAudio is set; with
     * removeMetadata only video and audio survive; without it every other track is kept. E.g.
     * removeMetadata true and a text track gives false.
     */
    private boolean shouldIncludeTrack(String mimeType, boolean removeAudio, boolean removeMetadata) {
        if (mimeType == null) {
            Log.e(TAG, "Mime type is null for track ");
            return false;
        }
        if (removeAudio && mimeType.startsWith("audio")) {
            return false;
        }
        if (removeMetadata && (mimeType.startsWith("video") || mimeType.startsWith("audio"))) {
            return true;
        }
        return !removeMetadata;
    }

    /**
     * Cancels only the job from the last transcode call; the listener's onCancelled only logs, so
     * the caller's callback hears nothing.
     */
    public void cancelTranscode(){
        mediaTransformer.cancel(mRequestId);
        mRequestId = null;
    }

    public void release(){
        mediaTransformer.release();
    }

    /**
     * Works asynchronously: it returns once the job is started, and the result arrives through
     * callback. Failure codes are 1 for an unreadable resolution, 2 for no kept track, and 3 for
     * an error during transcoding. Codes 4, 5 and 6 are source, transformation and other
     * exceptions during setup.
     */
    public void transcode(Context context, String originFilePath, String resultFilePath, Config config,
                       VideoEditOperationCallback callback , VideoEditProgressCallback progressCallback) {
        Size videoSize = VideoUtils.getVideoResolution(context, originFilePath);
        // Fails fast before a request id is made or the source is opened.
        if(videoSize.getWidth() <= 0 || videoSize.getHeight() <= 0){
            L.e(TAG, "transcode, get video resolution fail");
            if(callback != null){
                callback.onFailure("1", "get video resolution fail", null);
            }
            return;
        }

        int targetTrackCount = 0;
        mRequestId = UUID.randomUUID().toString();
        // Config times are milliseconds; TimeUnit saturates on overflow, so the default endTime of
        // Long.MAX_VALUE stays Long.MAX_VALUE rather than wrapping.
        MediaRange range = new MediaRange(TimeUnit.MILLISECONDS.toMicros(config.startTime), TimeUnit.MILLISECONDS.toMicros(config.endTime));
        MediaSource mediaSource = null;
        // Once transform has been called the source belongs to the transformer; until then this
        // method must release it itself in finally.
        boolean transformStarted = false;
        try {
            mediaSource = new MediaExtractorMediaSource(context, Uri.fromFile(new File(originFilePath)),range);
            // First pass only counts, because the muxer target needs its track count up front; the
            // second pass uses the same predicate so the number of transforms matches.
            for (int i = 0; i < mediaSource.getTrackCount(); i++) {
                MediaFormat trackFormat = mediaSource.getTrackFormat(i);
                String mimeType = trackFormat.containsKey("mime") ? trackFormat.getString("mime") : null;
                if (shouldIncludeTrack(mimeType, config.removeAudio, config.removeMetadata)) {
                    targetTrackCount += 1;
                }
            }

            if(targetTrackCount < 1){
                L.e(TAG, "transcode, targetTrackCount < 1");
                if(callback != null){
                    callback.onFailure("2", "targetTrackCount < 1", null);
                }
                // Returning here still runs finally, which releases the source.
                return;
            }

            // The overlay becomes its own track only when the original audio is dropped; otherwise
            // it is mixed into the kept audio track below and adds no track.
            if (config.removeAudio && !TextUtils.isEmpty(config.overlayAudioPath)) {
                targetTrackCount += 1;
                L.i(TAG, "transcode, add overlay audio track,targetTrackCount="+ targetTrackCount);
            }

            // The source's orientation hint is carried into the muxer so rotated video plays the
            // right way up.
            MediaTarget mediaTarget = new MediaMuxerMediaTarget(resultFilePath, targetTrackCount, mediaSource.getOrientationHint(), 0);
            // drop the first key frame
            mediaTarget.setDropFirstKeyFrame(true);
            List<TrackTransform> trackTransforms = new ArrayList<>(mediaSource.getTrackCount());
            for (int trackIndex = 0; trackIndex < mediaSource.getTrackCount(); trackIndex++) {
                MediaFormat originMediaFormat = mediaSource.getTrackFormat(trackIndex);
                String mimeType = originMediaFormat.containsKey("mime") ? originMediaFormat.getString("mime") : null;
                if(!shouldIncludeTrack(mimeType, config.removeAudio, config.removeMetadata)){
                    L.i(TAG, "transcode, skip audio or meta data");
                    continue;
                }
                MediaCodecEncoder encoder = new MediaCodecEncoder();
                // Target indices are taken from the list size, so kept tracks get consecutive
                // indices in source order, e.g. [video, audio, metadata] with removeMetadata maps
                // video to 0 and audio to 1.
                TrackTransform.Builder trackBuilder = new TrackTransform.Builder(mediaSource, trackIndex, mediaTarget)
                        .setTargetTrackIndex(trackTransforms.size())
                        .setEncoder(encoder)
                        .setDecoder(new MediaCodecDecoder());
                // mimeType cannot be null here because shouldIncludeTrack rejects null.
                if(mimeType.startsWith("video")){
                    L.i(TAG, "transcode, add video track");
                    MediaFormat format = createVideoTargetFormat(videoSize, VideoUtils.videoLevel2VideoInfo(config.level.getLevel()));
                    GlVideoRenderer glVideoRenderer;
                    // The magnifying-glass AI renderer is used only when that effect is chosen and
                    // the model info is present and valid; any other case falls back to the plain
                    // GlVideoRenderer.
                    if(config.videoEffectProcessorType == VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS
                            && config.modelInfo != null && config.modelInfo.isValid()){
                        ObjectDetectModelInfo detectModel = config.modelInfo;
                        AIModelVideoRenderer.ObjectDetectorConfig detectorConfig = new AIModelVideoRenderer.ObjectDetectorConfig(detectModel.threshold,
                                detectModel.numThreads, detectModel.maxResults, detectModel.labelAllowList,detectModel.modelPath);
                        List<GlFilter> filterList = new ArrayList<>();
                        filterList.add(new MagnifyingGlassRenderFilter());
                        glVideoRenderer = new AIModelVideoRenderer(context, filterList, detectorConfig);
                    }else {
                        glVideoRenderer = new GlVideoRenderer(null);
                    }
                    trackBuilder.setRenderer(glVideoRenderer)
                            .setTargetFormat(format);
                }else if(mimeType.startsWith("audio")){
                    L.i(TAG, "transcode, add audio track");
                    List effectFilters = new ArrayList<>();
                    // With a kept source audio track, the overlay is mixed in through a filter
                    // using the two volume settings from Config.
                    if (!TextUtils.isEmpty(config.overlayAudioPath)) {
                        effectFilters.add(new AudioOverlayFilter(context, Uri.fromFile(new File(config.overlayAudioPath)),-1,config.originAudioVolume,config.overlayAudioVolume));
                    }
                    trackBuilder.setRenderer(new AudioRenderer(encoder,effectFilters))
                            .setTargetFormat(createAudioTargetFormat(originMediaFormat));
                }else {
                    trackBuilder.setTargetFormat(null);
                }
                trackTransforms.add(trackBuilder.build());
            }

            // The overlay source runs from zero to the full source duration, not to the trimmed
            // range; if the duration cannot be read it is 0.
            if (config.removeAudio && !TextUtils.isEmpty(config.overlayAudioPath)) {
                long videoDuration = getVideoDuration(context, originFilePath);
                // getVideoDuration returns milliseconds despite its local name, hence the
                // conversion.
                long durationUs = TimeUnit.MILLISECONDS.toMicros(videoDuration);
                MediaRange mediaRange = new MediaRange(0L, durationUs);
                MediaSource overlayAudio = new MediaExtractorMediaSource(context,
                        Uri.fromFile(new File(config.overlayAudioPath)), mediaRange);
                for (int trackIndex = 0; trackIndex < overlayAudio.getTrackCount(); trackIndex++) {
                    MediaFormat originMediaFormat = overlayAudio.getTrackFormat(trackIndex);
                    String  mimeType = originMediaFormat.containsKey("mime") ? originMediaFormat.getString("mime") : null;
                    // Only the first audio track of the overlay file is used; the loop stops after
                    // adding it.
                    if(mimeType.startsWith("audio")){
                        L.i(TAG, "transcode, add overlay audio track");
                        MediaCodecEncoder encoder = new MediaCodecEncoder();
                        TrackTransform.Builder trackBuilder = new TrackTransform.Builder(overlayAudio, trackIndex, mediaTarget)
                                .setTargetTrackIndex(trackTransforms.size())
                                .setEncoder(encoder)
                                .setDecoder(new MediaCodecDecoder());
                        trackBuilder.setRenderer(new AudioRenderer(encoder))
                                .setTargetFormat(createAudioTargetFormat(originMediaFormat));
                        trackTransforms.add(trackBuilder.build());
                        break;
                    }
                }
            }

            // Runs under the request id so cancelTranscode can stop it; the listener turns
            // transcoder events into the caller's callbacks.
            mediaTransformer.transform(mRequestId, trackTransforms, new TransformationListener() {
                @Override
                public void onStarted(String id) {
                    L.i(TAG, "clipVideo " + id + ", start");
                }

                @Override
                public void onProgress(String id, float progress) {
                    // Progress is passed through unchanged.
                    if(progressCallback != null){
                        progressCallback.onProgress(progress);
                    }
                }

                @Override
                public void onCompleted(String id, List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(TAG, "clipVideo " + id + ", complete success");
                    if(callback != null){
                        // Success reports the output path the caller supplied.
                        callback.onSuccess(resultFilePath);
                    }
                }

                @Override
                public void onCancelled(String id, List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(TAG, "clipVideo " + id + ", cancel");
                }

                @Override
                public void onError(String id, Throwable cause, List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(TAG, "clipVideo " + id + ", error, "+cause.toString());
                    if(callback != null){
                        callback.onFailure("3", "transcoding error," + cause.toString(), null);
                    }
                }
            }, 100);
            // Reached only if transform returned without throwing, which stops finally from
            // releasing the source now owned by the job.
            transformStarted = true;
        } catch (MediaSourceException e) {
            L.e(TAG, "error: "+e.toString());
            if(callback != null){
                callback.onFailure("4", "transcoding error," + e.toString(), null);
            }
        } catch (MediaTransformationException e) {
            L.e(TAG, "error: "+e.toString());
            if(callback != null){
                callback.onFailure("5", "transcoding error," + e.toString(), null);
            }
        } catch (Exception e) {
            L.e(TAG, "error: "+e.toString());
            if(callback != null){
                callback.onFailure("6", "transcoding error," + e.toString(), null);
            }
        } finally {
            // Releases the source only if setup failed or returned early after opening it.
            if (!transformStarted && mediaSource != null) {
                mediaSource.release();
            }
        }
    }

    /**
     * Reads the duration in milliseconds from the file's metadata via Uri.parse of the path;
     * returns 0 when the key is missing or any exception occurs.
     */
    private long getVideoDuration(Context context, String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        long durationUs = 0;
        try {
            mmr.setDataSource(context, Uri.parse(path));
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationUs = duration != null ? Long.parseLong(duration) : 0;
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durationUs;
    }

    /**
     * Fields are package-private with defaults, so callers outside this package cannot change
     * them; toString lists every field for logging.
     */
    public static class Config {
        String overlayAudioPath;
        /**
         * Both volumes apply only when the overlay is mixed into a kept source audio track.
         */
        float originAudioVolume = 0.5f;
        float overlayAudioVolume = 0.5f;
        boolean removeAudio = false;
        /**
         * By default everything but video and audio tracks is dropped.
         */
        boolean removeMetadata = true;
        VideoEffectProcessorType videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_NONE;
        ObjectDetectModelInfo modelInfo;

        /**
         * Trim bounds in milliseconds; the defaults span from zero to the largest long value.
         */
        long startTime = 0;
        long endTime = Long.MAX_VALUE;
        /**
         * Maps through VideoUtils to the requested output bounds used by createVideoTargetFormat.
         */
        VideoLevel level = VideoLevel.Level_720_1280_3145;

        @NonNull
        @Override
        public String toString() {
            return "Config{" +
                    "overlayAudioPath='" + overlayAudioPath + '\'' +
                    ", originAudioVolume=" + originAudioVolume +
                    ", overlayAudioVolume=" + overlayAudioVolume +
                    ", removeAudio=" + removeAudio +
                    ", removeMetadata=" + removeMetadata +
                    ", videoEffectProcessorType=" + videoEffectProcessorType +
                    ", modelInfo=" + modelInfo +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", level=" + level +
                    '}';
        }
    }

    /**
     * Settings passed to the object detector of the magnifying-glass renderer; the defaults are a
     * 0.4 threshold, 2 threads and 2 results.
     */
    public static class ObjectDetectModelInfo{
        public float threshold = 0.4f;
        public int numThreads = 2;
        public int maxResults = 2;
        public String modelPath;
        public List<String> labelAllowList;

        /**
         * Valid only with a non-empty model path and at least one allowed label; an invalid model
         * makes transcode use the plain renderer.
         */
        public boolean isValid(){
            return !TextUtils.isEmpty(modelPath) && labelAllowList != null && !labelAllowList.isEmpty();
        }

        @NonNull
        @Override
        public String toString() {
            return "ObjectDetectModelInfo{" +
                    "threshold=" + threshold +
                    ", numThreads=" + numThreads +
                    ", maxResults=" + maxResults +
                    ", modelPath='" + modelPath + '\'' +
                    ", labelAllowList=" + labelAllowList +
                    '}';
        }
    }


}
