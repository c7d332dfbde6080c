/*
 * Shares or downloads camera media: cloud video messages through a video-message player from the
 * camera SDK, and images through the Fresco pipeline. Both public entry points work the same way.
 * They take a decryption key from the argument, or from the text after the last '@' in the URL.
 * They derive a file name from the MD5 of the URL with its query removed. They then hand ShareUtil
 * or DownloadUtil a function that, once invoked with a cache callback, fetches the media and
 * reports the saved location. Only one video player is held at a time; starting a new video
 * download or calling destroy releases it.
 */
package com.calverex.smart.ipc.camera.ttt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.BitmapUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MD5Utils;
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil;
import com.calverex.smart.ipc.messagecenter.utils.ICameraMediaCallback;
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaOperaHelper {

    /**
     * The player created by the latest startVideoMessageDownload call; it is deinitialized and
     * replaced on the next call, or cleared by destroy.
     */
    private IThingCloudVideo cloudVideo;
    private static final String TAG = "MediaOperaHelper";
    /**
     * Shared by all instances; the image subscribers' callbacks run here, so decoding results are
     * saved to storage on a background thread.
     */
    private static final Executor IMAGE_SAVE_EXECUTOR = new DefaultExecutorSupplier(3).forBackgroundTasks();

    /**
     * Callers receive one final path or an error code with a message; progress is reported only
     * while a video downloads.
     */
    public interface MediaShareCallback {
        void onSuccess(String path);
        void onFailed(int errCode, String msg);

        void onProgress(int progress);
    }

    /**
     * Always writes into IPCCameraUtils.CACHE_PATH under outFileName. The SDK gets three
     * callbacks: one for starting, one for progress, and one for finishing. Only the finishing one
     * reports success, with the SDK's path.
     */
    private void startVideoMessageDownload(String devId, String url, String decryption, String outFileName, MediaShareCallback callback) {
        // Releases any earlier player before the field is overwritten, so at most one download per
        // helper is live.
        destroy();
        cloudVideo = ThingIPCSdk.getMessage().createVideoMessagePlayer();
        if (cloudVideo == null) {
            // No player means no download, so the caller learns of it at once with code -1.
            if (callback != null) callback.onFailed(-1, "createVideoMessagePlayer failed");
            return;
        }
        cloudVideo.createCloudDevice(AppUtils.getContext().getCacheDir().getPath(), devId, null);

        cloudVideo.startVideoMessageDownload(url, decryption, IPCCameraUtils.CACHE_PATH, outFileName, null, new OperationCallBack() {
            @Override
            public void onFailure(int callbackId, int msgId, int errType, Object bizData) {
                // Success of this first callback is ignored; only its failure is reported.
                if (callback != null) callback.onFailed(errType, "startVideoMessageDownload onFailure");
            }

            @Override
            public void onSuccess(int callbackId, int msgId, String path, Object bizData) {
            }
        }, (callbackId, msgId, progress, bizData) -> {
            if (callback != null) {
                callback.onProgress(progress);
            }
        }, new OperationCallBack() {
            @Override
            public void onFailure(int callbackId, int msgId, int errType, Object bizData) {
                if (callback != null) callback.onFailed(errType, "startVideoMessageDownload  finished onFailure");
            }

            @Override
            public void onSuccess(int callbackId, int msgId, String path, Object bizData) {
                if (callback != null) callback.onSuccess(path);
            }
        });
    }

    /**
     * The null check makes repeated calls harmless; after it, a new download creates a fresh
     * player.
     */
    public void destroy() {
        if (cloudVideo != null) {
            cloudVideo.deinitCloudVideo();
            cloudVideo = null;
        }
    }

    /**
     * Key choice, traced: with decryption empty and url "h/v.mp4?t=1@abc", key becomes "abc" and
     * url "h/v.mp4?t=1". The output name is then md5("h/v.mp4") plus ".mp4". With neither a
     * decryption nor an '@', the key is "".
     */
    public void shareOrDownloadCloudVideo(Context activity, String devId, String url, String decryption, MediaShareCallback feCallback, ICameraMediaCallback.DownloadCallback callback, boolean share) {
        if (!TextUtils.isEmpty(url)) {
            String key = decryption;
            if (!TextUtils.isEmpty(decryption)) {
                key = decryption;
            } else if (url.contains("@")){
                int index = url.lastIndexOf('@');
                key = url.substring(index + 1);
                url = url.substring(0, index);
            } else {
                key = "";
            }

            L.i(TAG, "playUrl:" + url);

            // Only the part before the last '?' is hashed, so URLs differing only in their query
            // give the same video file name.
            String outFileName = MD5Utils.str2md5(url.contains("?") ? url.substring(0, url.lastIndexOf('?')) : url) + ".mp4";
            if (share) {
                // Copies are needed because url and key are reassigned above, and lambdas may
                // capture only effectively final locals.
                String finalUrl = url;
                String finalKey = key;
                ShareUtil.INSTANCE.shareCameraMedia(activity, outFileName, cacheCallback -> {
                    // Only success is passed on to the share flow. Failure goes to feCallback, and
                    // progress from the download stops here.
                    startVideoMessageDownload(devId, finalUrl, finalKey, outFileName, new MediaShareCallback() {
                        @Override
                        public void onSuccess(String path) {
                            cacheCallback.onSuccess(path);
                        }

                        @Override
                        public void onFailed(int errCode, String msg) {
                            if (feCallback != null) feCallback.onFailed(errCode, msg);
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                    // The outcome reaches ShareUtil later through cacheCallback, not through this
                    // Unit return value.
                    return null;
                }, false, null);
            } else {
                String finalUrl = url;
                String finalKey = key;
                // Same flow as sharing, but through DownloadUtil with DOWNLOAD_PATH and the
                // caller's DownloadCallback; the video itself is still written to CACHE_PATH.
                // Download progress is dropped here too.
                DownloadUtil.INSTANCE.downloadCameraMedia(activity, outFileName, IPCCameraUtils.DOWNLOAD_PATH, cacheCallback -> {
                    startVideoMessageDownload(devId, finalUrl, finalKey, outFileName, new MediaShareCallback() {
                        @Override
                        public void onSuccess(String path) {
                            cacheCallback.onSuccess(path);
                        }

                        @Override
                        public void onFailed(int errCode, String msg) {
                            if (feCallback != null) feCallback.onFailed(errCode, msg);
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                    return null;
                }, false, null, callback);
            }
        } else {
            L.e(TAG, "video url is empty");
            // Reported with code -1, so an empty URL never reaches the SDK.
            if (feCallback != null) {
                feCallback.onFailed(-1, "image url is empty");
            }
        }
    }

    /**
     * Unlike the video path, a non-empty decryption skips the '@' split entirely, and a URL
     * without '@' keeps decryption as the key.
     */
    public void shareOrDownloadImage(Context activity, String url, String decryption, MediaShareCallback feCallback, ICameraMediaCallback.DownloadCallback callback, boolean share) {
        if (!TextUtils.isEmpty(url)) {
            String key = decryption;
            if (TextUtils.isEmpty(decryption)) {
                if (url.contains("@")){
                    int index = url.lastIndexOf("@");
                    // An '@' as the last character yields an empty key rather than an index error,
                    // and the URL is still cut before the '@'.
                    key = url.length() > index + 1 ? url.substring(index + 1) : "";
                    url = url.substring(0, index);
                }
            }
            Uri uri;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
                L.e(TAG, "url parse failed:" + e);
                // Parsing failure stops the method before any request is built, reporting -1.
                if (feCallback != null) {
                    feCallback.onFailed(-1, "url parse failed");
                }
                return;
            }
            // A failed fetch is reported to feCallback.onFailed only once, by whichever of this
            // listener and the subscriber's onFailureImpl sees it first.
            final AtomicBoolean failureReported = new AtomicBoolean(false);
            // The disk cache is disabled, so Fresco does not store the fetched image on disk.
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setRequestListener(new BaseRequestListener() {
                        @Override
                        public void onRequestFailure(@NonNull ImageRequest request, @NonNull String requestId, @NonNull Throwable throwable, boolean isPrefetch) {
                            super.onRequestFailure(request, requestId, throwable, isPrefetch);
                            if (feCallback != null && failureReported.compareAndSet(false, true)) feCallback.onFailed(-1, "image url request failed");
                        }
                    }).disableDiskCache();
            ImageRequest originRequest;
            // TextUtils.isEmpty treats null as empty, so a null decryption with no '@' gives a
            // plain request.
            if (TextUtils.isEmpty(key)) {
                originRequest = builder.build();
            } else {
                // The key is turned into bytes with the platform default charset.
                originRequest = new DecryptImageRequest(builder, key.getBytes());
            }
            // A millisecond timestamp is appended, so each call gets a new name; for example
            // "h/p.jpg?s=9" gives md5("h/p.jpg") + "-" + time + ".jpg".
            String filename = MD5Utils.str2md5(url.contains("?") ? url.substring(0, url.lastIndexOf('?')) : url) + "-" + System.currentTimeMillis() + ".jpg";
            if (share) {
                ShareUtil.INSTANCE.shareCameraMedia(activity, filename, cacheCallback -> {

                        // The request is fetched only when ShareUtil invokes this function, not
                        // when the method runs.
                        ImageRequest imageRequest = originRequest;
                        //保存图片
                        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, activity).subscribe(new BaseBitmapDataSubscriber() {
                            @Override
                            public void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                                if (feCallback != null && failureReported.compareAndSet(false, true)) feCallback.onFailed(-1, "image download failed");
                            }
                            @Override
                            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                // When the bitmap is null, neither cacheCallback nor feCallback is
                                // called.
                                if (bitmap != null) {
                                    String path = IPCCameraUtils.CACHE_PATH;
                                    BitmapUtils.savePhotoToSDCard(bitmap, path, filename);
                                    // The directory is passed on, not the full file path; the file
                                    // name is the filename chosen above.
                                    cacheCallback.onSuccess(path);
                                }
                            }
                        }, IMAGE_SAVE_EXECUTOR);

                    return null;
                }, true, null, callback);
            } else {
                ImageRequest imageRequest = originRequest;
                // An anonymous Function1 is used here, so inside invoke, this refers to that
                // function object and not to the activity.
                DownloadUtil.INSTANCE.downloadCameraMedia(activity, filename, IPCCameraUtils.DOWNLOAD_PATH, new Function1<ICameraMediaCallback.CacheCallback, Unit>() {
                    @Override
                    public Unit invoke(ICameraMediaCallback.CacheCallback cacheCallback) {
                        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this).subscribe(new BaseBitmapDataSubscriber() {
                            @Override
                            public void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                                if (feCallback != null && failureReported.compareAndSet(false, true)) feCallback.onFailed(-1, "image download failed");
                            }
                            @Override
                            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                if (bitmap != null) {
                                    // In this branch the image is saved straight into the download
                                    // directory rather than the cache directory.
                                    String path = IPCCameraUtils.DOWNLOAD_PATH;
                                    BitmapUtils.savePhotoToSDCard(bitmap, path, filename);
                                    cacheCallback.onSuccess(path);
                                }
                            }
                        }, IMAGE_SAVE_EXECUTOR);
                        return null;
                    }
                }, true, null, callback);
            }
        } else {
            L.e(TAG, "image url is empty");
            // Without a feCallback, an empty URL is only logged.
            if (feCallback != null) {
                feCallback.onFailed(-1, "image url is empty");
                return;
            }
        }
    }
}
