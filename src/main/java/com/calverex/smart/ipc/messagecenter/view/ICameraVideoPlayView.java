package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

import java.util.Map;

/**
 * The message video page, told by CameraVideoPlayerPresenter.
 */
public interface ICameraVideoPlayView extends ICameraMediaView {
    /** "progress" and "duration" in ms. */
    void updatePlayProgress(Map<String, Long> currentFrameInfo);

    void startPlay();

    void updatePlayStateView(VideoPlayerController.VideoPlayState playState);

    void playError();

    void finishPlay();

    void playVoice(boolean playState);

    void showDownloadDialog();

    void showDownloadProgress(int pos);

    void hideDownloadDialog();

    void showShareDialog();

    void showShareProgress(int pos);

    void hideShareDialog();

    void updateCloudKey(String cloudKey);
}
