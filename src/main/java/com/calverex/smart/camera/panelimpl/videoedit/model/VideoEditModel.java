/*
 * Holds the state of one video edit session and drives the work around it. It creates the cache
 * folders, downloads files over HTTP, fetches server file lists and hands transcoding to
 * MediaTransferWrapper. createCacheDir must run first, because it builds the wrapper and the
 * VideoEditBusiness that cancelEditVideo, editVideo, fetchModel and fetchOverlayAudioList use.
 * Audio flags and volumes set through the setters are read by editVideo when it builds the
 * transcode config, and by getters that report 0 when a track is off. onDestroy cancels in-flight
 * downloads and resets the per-session paths and IDs.
 */
package com.calverex.smart.camera.panelimpl.videoedit.model;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseModel;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditModel;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditProgressCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The download callbacks post back through ThreadEnv.ui() before they touch mMapDownloadCall or
 * call back, so the map changes only on the thread that calls downloadFile and on the UI executor.
 */
public class VideoEditModel extends BaseModel implements IVideoEditModel {

    private static final String TAG = "[VideoEdit]VideoEditModel";
    /**
     * 本地视频转码器
     */
    private MediaTransferWrapper mediaTransferWrapper;

    /**
     * Starts as NONE, and both setOriginVideoData and onDestroy set it back to NONE.
     */
    private VideoEffectType mCurrentVideoEffectType = VideoEffectType.VIDEO_EFFECT_TYPE_NONE;

    /**
     * Keeps one output file per effect type, so putting a path for a type that already has one
     * replaces it. setOriginVideoData stores the source file under NONE.
     */
    private final HashMap<VideoEffectType, String> mVideoList = new HashMap<>();
    /**
     * Keyed by URI, not by destination. A second request for the same URI while the first is
     * running is dropped, even if its dstPath differs, and that request never gets a callback.
     */
    private final HashMap<String, Call> mMapDownloadCall = new HashMap<>();

    /**
     * Read by hasOriginAudio; onDestroy sets it to an empty string.
     */
    private String mCurrentPlayingVideoPath;

    /**
     * Defaults to keeping the original sound; editVideo turns this into config.removeAudio.
     */
    private boolean mEnableOriginAudio = true;

    /**
     * Off by default, so no overlay track is mixed in until it is enabled and
     * mOverlayAudioFilePath is set.
     */
    private boolean mIsEnableOverlayAudio = false;

    /**
     * 视频缓存路径
     */
    private String mVideoCache;
    /**
     * 音乐缓存路径
     */
    private String mOverlayAudioCache;
    /**
     * 模型缓存路径
     */
    private String mModelCache;

    /**
     * 原始音频音量
     */
    private float mOriginAudioVolume = 0.5f;
    /**
     * 背景音频音量
     */
    private float mOverlayAudioVolume = 0.5f;

    /**
     * 文件列表接口
     */
    private VideoEditBusiness videoEditBusiness;

    /**
     * Sent with both file list requests together with mHomeId; onDestroy sets it back to 0.
     */
    private long mStockId;
    private String mHomeId;
    private String mOverlayAudioFilePath;
    private String mCurrentModelUrl;

    private String mCurrentModelName;
    /**
     * Passed to the detection model info in editVideo; onDestroy sets it to an empty string.
     */
    private String mCurrentModelPath;

    @Override
    public void attach(Lifecycle lifecycle) {
        super.attach(lifecycle);
    }

    /**
     * Depends on createCacheDir having built mediaTransferWrapper.
     */
    @Override
    public void cancelEditVideo() {
        L.i(TAG,"cancelEditVideo");
        mediaTransferWrapper.cancelTranscode();
    }

    /**
     * Builds the wrapper and the business object before the folders, so these are ready for the
     * later calls. Each of the three folders under the app's external Downloads directory is
     * created only if absent. The stored paths come from getAbsolutePath, so they carry no
     * trailing separator.
     */
    @Override
    public void createCacheDir(Context context) {
        mediaTransferWrapper = new MediaTransferWrapper(context);
        videoEditBusiness = new VideoEditBusiness();
        File downloadFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        //创建背景音乐文件夹
        File bgMusicDir = new File(downloadFile.getAbsoluteFile(), "VideoEdit/music/");
        if (!bgMusicDir.exists()) {
            bgMusicDir.mkdirs();
        }
        mOverlayAudioCache = bgMusicDir.getAbsolutePath();
        //创建视频文件夹
        File videoDir = new File(downloadFile.getAbsoluteFile(), "VideoEdit/video/");
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        mVideoCache = videoDir.getAbsolutePath();
        //创建识别模型文件夹
        File modelDir = new File(downloadFile.getAbsoluteFile(), "VideoEdit/model/");
        if (!modelDir.exists()) {
            modelDir.mkdirs();
        }
        mModelCache = modelDir.getAbsolutePath();
        L.i(TAG, "createCacheDir,BGMusicCache=" + mOverlayAudioCache + ",VideoCache=" + mVideoCache+",mModelCache="+mModelCache);
    }

    /**
     * Finishes at once with onSuccess when a file already exists at dstPath. It returns silently
     * while the same URI is still in flight. Otherwise it streams the body into dstPath plus
     * ".tmp" and renames that file to dstPath, and reports success or failure on the UI thread.
     */
    @Override
    public void downloadFile(Context context, String uri, String dstPath, VideoEditOperationCallback callBack) {

        //判断是否已经下载
        File file = new File(dstPath);
        if (file.isFile() && file.exists()) {
            L.i(TAG, "downloadFile, file has exist,uri=" + uri + " ,dstPath=" + dstPath);
            if (callBack != null) {
                callBack.onSuccess(dstPath);
            }
            return;
        }

        //正在下载中
        if (mMapDownloadCall.containsKey(uri)) {
            L.i(TAG, "downloadFile, downloading file,uri=" + uri + " ,dstPath=" + dstPath);
            return;
        } else {
            L.i(TAG, "downloadFile, uri=" + uri + ",dstPath=" + dstPath);
        }
        Request.Builder builder = new Request.Builder().url(uri);
        // newBuilder derives a client from the shared one with 60-second write, read and connect
        // timeouts, leaving the shared client's own timeouts unchanged.
        OkHttpClient client = ThingSmartNetWork.getOkHttpClient().newBuilder().writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).build();
        Call call = client.newCall(builder.build());
        // The entry is registered before enqueue, so a repeat call made while the request is
        // running hits the containsKey check. Both callbacks remove it on the UI thread.
        mMapDownloadCall.put(uri, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network errors and cancellations land here and are reported with code "-1" and
                // the exception message.
                ThreadEnv.ui().execute(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]download file fail=" + e.getMessage());
                        mMapDownloadCall.remove(uri);
                        if (callBack != null) {
                            callBack.onFailure("-1", e.getMessage(), null);
                        }
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Runs on an OkHttp worker thread, so the file writing below stays off the UI
                // thread.
                L.i(TAG, "[" + Thread.currentThread().getId() + "]download file success=" + response.isSuccessful() +",message="+response.message()+",code="+response.code());
                int errorCode = 0;
                String errorMsg = null;
                if (response.isSuccessful()) {
                    // 下载临时文件
                    File cacheFile = new File(dstPath + ".tmp");
                    InputStream inputStream = null;
                    FileOutputStream fos = null;

                    try {
                        inputStream = response.body().byteStream();
                        fos = new FileOutputStream(cacheFile);
                        byte[] buffer = new byte[2048];
                        int len;
                        long currentSize = 0;
                        // contentLength returns -1 when the server sends no length, which turns
                        // off both the progress log and the size check.
                        long totalSize = response.body().contentLength();

                        while ((len = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            currentSize += len;

                            // Progress is only logged; for example, 1024 of 4096 bytes gives 25.0.
                            if (totalSize > 0) {
                                double progress = (currentSize * 100.0) / totalSize;
                                L.i(TAG, "Download progress: " + progress);
                            }
                        }

                        fos.flush();
                        L.i(TAG, "File saved to cache: " + cacheFile.getAbsolutePath());

                        // With an unknown length (-1) this check is never true, so the file is
                        // always renamed. A short file or a failed rename sets errorCode to -3.
                        if (currentSize < totalSize) {
                            L.e(TAG, "Warning: File downloaded is smaller than expected.");
                            errorCode = -3;
                            errorMsg = "File downloaded is smaller than expected";
                        } else {
                            //下载成功后，重命名文件
                            boolean ret = cacheFile.renameTo(new File(dstPath));
                            L.i(TAG,"File downloaded successfully: rename file, ret="+ret);
                            if (!ret) {
                                errorCode = -3;
                                errorMsg = "rename file fail";
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        errorCode = -3;
                        errorMsg = e.getMessage();
                        L.i(TAG, "Error saving file: " + e.getMessage());
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                                if (fos != null) {
                                    fos.close();
                                }
                            }
                        } catch (IOException e) {
                            // Ignore close error
                        }
                    }
                } else {
                    // Error codes passed to onFailure are "-1" for a network failure, "-2" for a
                    // non-2xx HTTP status and "-3" for a failure while saving.
                    errorCode = -2;
                    errorMsg = response.message();
                    response.close();
                }

                // Copied into effectively final locals so the anonymous Runnable can capture them.
                int finalErrorCode = errorCode;
                String finalErrorMsg = errorMsg;
                ThreadEnv.ui().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the entry lets a later call for the same URI start a fresh
                        // download, for example after a failure.
                        mMapDownloadCall.remove(uri);
                        if (finalErrorCode == 0) {
                            if (callBack != null) {
                                callBack.onSuccess(dstPath);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailure(finalErrorCode + "", finalErrorMsg, null);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Builds a fixed 1080x1920 config with metadata removed and the magnifying-glass effect
     * processor, then starts the transcode. The audio settings are applied only when
     * isOnlyForVideo is false; otherwise they keep the config defaults.
     */
    @Override
    public void editVideo(Context context, boolean isOnlyForVideo, String srcPath, String dstPath, VideoEffectType type, VideoEditOperationCallback operationCallback, VideoEditProgressCallback progressCallback) {
        MediaTransferWrapper.Config config = new MediaTransferWrapper.Config();
        config.level = VideoLevel.Level_1080_1920_3500;
        config.removeMetadata = true;
        if (!isOnlyForVideo) {
            // The original track is stripped when the user has turned it off through
            // enableOriginAudio.
            config.removeAudio = !mEnableOriginAudio;
            if (mIsEnableOverlayAudio && !TextUtils.isEmpty(mOverlayAudioFilePath)) {
                config.overlayAudioPath = mOverlayAudioFilePath;
            }
            // Stored volumes are halved before transcoding, so the default 0.5 reaches the
            // transcoder as 0.25 for both tracks.
            config.originAudioVolume = mOriginAudioVolume / 2.0f;
            config.overlayAudioVolume = mOverlayAudioVolume / 2.0f;
        }
        config.videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS;
        MediaTransferWrapper.ObjectDetectModelInfo info = new MediaTransferWrapper.ObjectDetectModelInfo();
        info.modelPath = mCurrentModelPath;
        List<String> allowList = new ArrayList<>();
        info.labelAllowList = allowList;
        // HUMAN allows only "person" with a threshold of 0.6. PET allows dog, cat and bird and
        // leaves the threshold at its default. Any other type leaves the allow list empty.
        if (type == VideoEffectType.VIDEO_EFFECT_TYPE_HUMAN) {
            allowList.add("person");
            info.threshold = 0.6f;
        } else if (type == VideoEffectType.VIDEO_EFFECT_TYPE_PET) {
            allowList.add("dog");
            allowList.add("cat");
            allowList.add("bird");
        }
        config.modelInfo = info;

        L.i(TAG, "editVideo,srcPath=" + srcPath + ",type=" + type + ",dstPath=" + dstPath+",onlyForVideo="+isOnlyForVideo+","+config);
        mediaTransferWrapper.transcode(context, srcPath, dstPath, config, operationCallback, progressCallback);
    }

    @Override
    public void enableOriginAudio(boolean enableOriginAudio) {
        L.i(TAG, "enableOriginAudio,enable=" + enableOriginAudio);
        this.mEnableOriginAudio = enableOriginAudio;
    }

    @Override
    public void enableOverlayAudio(boolean enableOverlay) {
        L.i(TAG, "enableOverlayAudio,enable=" + enableOverlay);
        this.mIsEnableOverlayAudio = enableOverlay;
    }

    /**
     * Asks the server for files in the "AlgoModel" category using the stock ID and home ID set
     * earlier. On failure it passes the server's code and message, plus whatever beans came back,
     * to the callback.
     */
    @Override
    public void fetchModel(VideoEditOperationCallback callback) {
        videoEditBusiness.getFileList(getStockId(), getHomeId(), "AlgoModel", new Business.ResultListener<ArrayList<VideoEditBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<VideoEditBean> videoEditBeans, String apiName) {
                L.i(TAG,"fetchModel, fail,code="+bizResponse.getErrorCode()+",msg="+bizResponse.getErrorMsg());
                if (callback != null) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg(), videoEditBeans);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<VideoEditBean> videoEditBeans, String apiName) {
                L.i(TAG,"fetchModel, success, result"+bizResponse.result);
                if (callback != null) {
                    callback.onSuccess(videoEditBeans);
                }
            }
        });
    }

    /**
     * Same request as fetchModel but for the "Music" category, which lists the background audio
     * choices.
     */
    @Override
    public void fetchOverlayAudioList(VideoEditOperationCallback callback) {
        videoEditBusiness.getFileList(getStockId(), getHomeId(), "Music", new Business.ResultListener<ArrayList<VideoEditBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<VideoEditBean> videoEditBeans, String apiName) {
                L.i(TAG,"fetchOverlayAudioList, fail,code="+bizResponse.getErrorCode()+",msg="+bizResponse.getErrorMsg());
                if (callback != null) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg(), videoEditBeans);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<VideoEditBean> videoEditBeans, String apiName) {
                L.i(TAG,"fetchOverlayAudioList, success, result"+bizResponse.result);
                if (callback != null) {
                    callback.onSuccess(videoEditBeans);
                }
            }
        });
    }

    @Override
    public String getCurrentModelDownloadUrl() {
        return mCurrentModelUrl;
    }

    @Override
    public String getCurrentModelName() {
        return mCurrentModelName;
    }

    @Override
    public String getCurrentModelPath() {
        return mCurrentModelPath;
    }

    @Override
    public String getCurrentPlayingVideoPath() {
        return mCurrentPlayingVideoPath;
    }

    @Override
    public VideoEffectType getCurrentVideoEffectType() {
        return mCurrentVideoEffectType;
    }

    @Override
    public String getHomeId() {
        return mHomeId;
    }

    @Override
    public String getModelCache() {
        return mModelCache;
    }

    /**
     * Reports 0 while the original track is disabled but keeps the stored volume, so enabling it
     * again brings back the earlier level. Unlike editVideo, this getter does not halve the value.
     */
    @Override
    public float getOriginAudioVolume() {
        float volume = mOriginAudioVolume;
        if (!mEnableOriginAudio) {
            volume = 0;
        }
        L.i(TAG, "getOriginAudioVolume=" + volume);
        return volume;
    }

    @Override
    public String getOverlayAudioCache() {
        return mOverlayAudioCache;
    }

    @Override
    public String getOverlayAudioFilePath() {
        return mOverlayAudioFilePath;
    }

    /**
     * Like getOriginAudioVolume, this reports 0 while the overlay is disabled and otherwise
     * returns the stored value unhalved.
     */
    @Override
    public float getOverlayAudioVolume() {
        float volume = mOverlayAudioVolume;
        if (!mIsEnableOverlayAudio) {
            volume = 0;
        }
        L.i(TAG, "getOverlayAudioVolume=" + volume);
        return volume;
    }

    @Override
    public long getStockId() {
        return mStockId;
    }

    @Override
    public String getVideoCache() {
        return mVideoCache;
    }

    /**
     * Returns null for a type that has no stored path yet.
     */
    @Override
    public String getVideoFilePathByType(VideoEffectType type) {
        return mVideoList.get(type);
    }

    /**
     * Opens the current playing file with MediaExtractor and stops at the first track whose MIME
     * type starts with "audio/". A missing or unreadable file is caught and logged, and the method
     * returns false. The extractor is released in every case.
     */
    @Override
    public boolean hasOriginAudio() {
        String filePath = getCurrentPlayingVideoPath();
        if (TextUtils.isEmpty(filePath)) {
            L.w(TAG, "hasOriginAudio, filePath null");
            return false;
        }
        MediaExtractor extractor = new MediaExtractor();
        boolean hasAudio = false;
        try {
            extractor.setDataSource(filePath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    hasAudio = true;
                    break;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "hasOriginAudio, Error checking audio track", e);
        } finally {
            extractor.release();
        }
        L.i(TAG, "hasOriginAudio=" + hasAudio + ",filePath=" + filePath);
        return hasAudio;
    }

    @Override
    public boolean isEnableOriginAudio() {
        return mEnableOriginAudio;
    }

    @Override
    public boolean isEnableOverlayAudio() {
        return mIsEnableOverlayAudio;
    }

    /**
     * Releases the transcoder, cancels every pending download and clears the session maps and IDs.
     * OkHttp reports a cancelled call through onFailure, so a download still running will post a
     * "-1" failure to its callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        if (mediaTransferWrapper != null) {
            mediaTransferWrapper.release();
        }
        // Cancels each pending call before the map is cleared, so no download keeps writing after
        // teardown.
        Iterator<String> itr = mMapDownloadCall.keySet().iterator();
        while (itr.hasNext()) {
            String uri = itr.next();
            Call call = mMapDownloadCall.get(uri);
            if (call != null) {
                call.cancel();
            }
        }
        mMapDownloadCall.clear();
        mVideoList.clear();
        mCurrentPlayingVideoPath = "";
        mCurrentVideoEffectType = VideoEffectType.VIDEO_EFFECT_TYPE_NONE;

        // After this the fetch methods have no business object until createCacheDir runs again.
        videoEditBusiness.onDestroy();
        videoEditBusiness =null;

        // The audio flags, volumes, overlay path, model URL and model name are not reset here, so
        // they carry over if this instance is reused.
        mHomeId = "";
        mStockId = 0;
        mCurrentModelPath = "";
    }

    @Override
    public void putVideoFilePathByType(VideoEffectType type, String filePath) {
        mVideoList.put(type, filePath);
    }

    @Override
    public void setCurrentModelDownloadUrl(String url) {
        mCurrentModelUrl = url;
    }

    @Override
    public void setCurrentModelName(String modelName) {
        mCurrentModelName = modelName;
    }

    @Override
    public void setCurrentModelPath(String path) {
        mCurrentModelPath = path;
    }

    @Override
    public void setCurrentPlayingVideoPath(String path) {
        L.i(TAG, "setCurrentPlayingVideoPath,path=" + path);
        mCurrentPlayingVideoPath = path;
    }

    @Override
    public void setCurrentVideoEffectType(VideoEffectType type) {
        L.i(TAG, "setCurrentVideoEffectType,type=" + type);
        mCurrentVideoEffectType = type;
    }

    @Override
    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }

    @Override
    public void setOriginAudioVolume(float volume) {
        L.i(TAG, "setOriginAudioVolume,volume=" + volume);
        mOriginAudioVolume = volume;
    }

    /**
     * Makes the source file the current video, resets the effect to NONE and records the file
     * under NONE. getVideoFilePathByType(NONE) then leads back to the unedited original.
     */
    @Override
    public void setOriginVideoData(String filePath) {
        setCurrentPlayingVideoPath(filePath);
        setCurrentVideoEffectType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        putVideoFilePathByType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE, filePath);
    }

    @Override
    public void setOverlayAudioFilePath(String filePath) {
        L.i(TAG, "setOverlayAudioFilePath,filePath=" + filePath);
        mOverlayAudioFilePath = filePath;
    }

    @Override
    public void setOverlayAudioVolume(float volume) {
        L.i(TAG, "setOverlayAudioVolume,volume=" + volume);
        mOverlayAudioVolume = volume;
    }

    @Override
    public void setStockId(long stockId) {
        mStockId = stockId;
    }
}
