// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.videoedit): the video-edit model
package com.calverex.smart.ipc.panel.api.videoedit;

import android.content.Context;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;

public interface IVideoEditModel extends IBaseModel {
    void cancelEditVideo();

    void createCacheDir(Context context);

    void downloadFile(Context context, String uri, String dstPath, VideoEditOperationCallback callBack);

    void editVideo(Context context, boolean isOnlyForVideo, String srcPath, String dstPath, VideoEffectType type,
                   VideoEditOperationCallback operationCallback, VideoEditProgressCallback progressCallback);

    void enableOriginAudio(boolean enableOriginAudio);

    void enableOverlayAudio(boolean enableOverlay);

    void fetchModel(VideoEditOperationCallback callback);

    void fetchOverlayAudioList(VideoEditOperationCallback callback);

    String getCurrentModelDownloadUrl();

    String getCurrentModelName();

    String getCurrentModelPath();

    String getCurrentPlayingVideoPath();

    VideoEffectType getCurrentVideoEffectType();

    String getHomeId();

    String getModelCache();

    float getOriginAudioVolume();

    String getOverlayAudioCache();

    String getOverlayAudioFilePath();

    float getOverlayAudioVolume();

    long getStockId();

    String getVideoCache();

    String getVideoFilePathByType(VideoEffectType type);

    boolean hasOriginAudio();

    boolean isEnableOriginAudio();

    boolean isEnableOverlayAudio();

    void onDestroy();

    void putVideoFilePathByType(VideoEffectType type, String filePath);

    void setCurrentModelDownloadUrl(String url);

    void setCurrentModelName(String modelName);

    void setCurrentModelPath(String path);

    void setCurrentPlayingVideoPath(String path);

    void setCurrentVideoEffectType(VideoEffectType type);

    void setHomeId(String homeId);

    void setOriginAudioVolume(float volume);

    void setOriginVideoData(String filePath);

    void setOverlayAudioFilePath(String filePath);

    void setOverlayAudioVolume(float volume);

    void setStockId(long stockId);
}
