// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): the SD-card playback presenter the panel talks to
package com.calverex.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayConfig;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;

import java.util.List;

public interface IPlayBackPresenter extends IBasePresenter {
    @Override
    IPlayBackModel getModel();

    ICameraStorageCustomListener getCustomListener();

    void setCustomListener(ICameraStorageCustomListener customListener);

    IThingSmartCameraP2P getP2PCamera();

    void generateMonitor(Object view);

    String initStartTime(int startPlayTime, boolean destroyCamera);

    boolean isCameraInit();

    int getSdkProvider();

    void getPlayBackCalendarDataFromMonth(boolean showCalendar, int year, int month);

    void startPlayBack(String day, boolean autoPlay);

    void seekPlayVideo(TimePieceBean timePieceBean);

    void playBackPauseOrResume(boolean pause);

    /** Pauses a playing video or resumes a paused one; the status it leaves. */
    VideoPlayStatus.PlayStatus checkPlayStatus();

    void retryPlay();

    VideoPlayStatus.PlayStatus getPlayStatus();

    QuickPlayConfig getQuickPlayConfig();

    void videoViewClick(boolean isPause, BaseConsumer<VideoStatusBean> consumer);

    List<PlayVideoSpeed.Speed> getSupportSpeed();

    /** The current speed as the camera's code: 0 0.5x, 1 1x, 2 1.5x, 3 2x, 7 4x, 8 8x, 9 16x, 10 32x. */
    int currentPlayBackSpeed();

    void setPlayBackSpeed(PlayVideoSpeed.Speed speed);

    boolean isSupportPlaySpeed();

    void switchMute();

    void snapshot(Context context, int rotateMode, String path);

    void startVideoRecord(Context context, int rotateMode, String path, String fileName);

    void stopRecordVideo(boolean showResult);

    boolean isRecording();

    boolean isDownloading();

    void startDownload(long startTime, long endTime);

    void cancelDownload();

    void deleteDay(String day);

    void formatSDCard();

    void requestSDFormatPercent();

    boolean isInBusy();

    boolean isReconnect();

    boolean isShareDevice();

    boolean hasControlPermission();

    boolean hasWatchPermission();

    boolean isSupportAov();

    void setSupportAov(boolean supportAov);

    boolean isSupportDeleteByDay();

    boolean isSupportDownload();

    boolean isSupportPickup(String devId);

    boolean isSupportPlayBackV2();

    boolean isSupportRecordSet();

    boolean isSupportScaleButton();

    boolean isSupportLowerPower();

    boolean isXvrSubDevice();

    boolean isDPSupportByCode(String dpCode);

    boolean getRecordSwitch();

    void goPlaybackSet(Context context, String devId);

    void setHidden(boolean hidden);

    void setLowPowerDevice(boolean lowPowerDevice);

    void queryBannerInfo(String devId);

    void queryCloudStorageStatus();
}
