// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.videoedit): the video-edit presenter
package com.calverex.smart.ipc.panel.api.videoedit;

import android.content.Context;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

public interface IVideoEditPresenter extends IBasePresenter {
    void onCreate();

    void onDestroy();

    void setOriginVideoData(String videoPath);

    void editVideo(Context context, boolean isFromPreview, String videoPath, String videoEditTargetPath, VideoEffectType inputEffectType,
                   VideoEditOperationCallback callback, VideoEditProgressCallback progressCallback);

    void downloadVideo(Context context, String videoSrcPath, String videoEditName);

    void setOverlayAudioVolume(float volume);

    float getOverlayAudioVolume();

    void enableOriginAudio(boolean enable);

    void setOverlayAudioFilePath(String filePath, String fileName);

    void fetchOverlayAudioList();

    void enableOverlayAudio(boolean enable);

    void setOriginAudioVolume(float volume);

    float getOriginAudioVolume();

    void startVideo(String effectType);

    void stopVideo();

    void pauseVideo();

    boolean isEnableOriginAudio();

    boolean isEnableOverlayAudio();

    void setHomeId(String homeId);

    String getHomeId();

    void setStockId(long stockId);

    long getStockId();

    boolean hasOriginAudio();

    void closeOverlayAudio();

    void createCacheDir(Context context);

    String getOverlayAudioCache();

    String getVideoCache();

    void cancelEditVideo();

    void downloadOverlayAudio(Context context, String url, String overlayAudioPath, VideoEditOperationCallback callback);

    void removeVideoEffect();

    void selectVideoEffect(Context context, VideoEffectType type);
}
