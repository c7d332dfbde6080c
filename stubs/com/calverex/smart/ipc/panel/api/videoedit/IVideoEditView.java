// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.videoedit): what the video-edit presenter tells its screen
package com.calverex.smart.ipc.panel.api.videoedit;

import java.util.ArrayList;

public interface IVideoEditView {
    void onViewDownloadSuccess();

    void onViewDownloadFail();

    void onViewDownloadProgress(float percent);

    void onViewShowDownloadDialog();

    void onViewHideDownloadDialog();

    void onViewSetOverlayAudioVolume(float volume);

    void onViewSetOriginAudioVolume(float volume);

    void onViewSetOverlayAudioPath(String path, String title);

    void onViewEnableOverlayAudio(boolean enable);

    void onViewFetchOverlayAudioList(ArrayList<VideoEditBean> beanList);

    void onViewFetchOverlayAudioListFail();

    void onViewShowConvertDialog();

    void onViewConvertProgress(float percent);

    void onViewConvertFail();

    void onViewHideConvertDialog();

    void onViewStartPlayEffectVideo(String videoPath);

    void onViewRemoveVideoEffect(String videoPath);

    void onViewCancelVideoEffect(String videoPath, VideoEffectType type);
}
