// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): the SD-card playback page, told of the presenter's results
package com.calverex.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IPlayBackView {
    void hasBuycloudStorage(boolean isHas);

    void showLoading();

    void hideLoading();

    void isAOVRecord(boolean isAOVRecord);

    boolean isActivityFinishing();

    boolean isPortrait();

    void onBannerInfoFail(CameraCloudBannerBean bean);

    void onBannerInfoSuccess(CameraCloudBannerBean bean);

    void onCheckRecordingAction(RecordCallback callback);

    String onDeleteDataResult(boolean success);

    void onDevSleepStatus(boolean isSleepMode);

    void onDeviceOnlineStatus(CameraDevOnlineStatus status);

    void onDownLoadResult(PlayBackDownLoadStatus result);

    void onHasControlPermission(boolean hasPermission);

    void onHasWatchPermission(boolean hasPermission);

    void onMaxScaleFactor(float maxScaleFactor);

    void onMuteStatus(boolean isSucceed, boolean isMute);

    void noShareControl();

    void onPlayBackCalendarDataFromMonth(Map<String, List<String>> dayList);

    void onPlayBackDateList(List<PlayBackDateBean> dateList);

    void onPlayBackSpeed(PlayVideoSpeed speed);

    void onPlayVideoStatus(VideoPlayStatus status);

    void onRecVideoFirstFrame();

    void onRecVideoFrameInfo(boolean needUpdateOSD, long timestamp);

    void onRecordStatus(PlayBackRecordStatus status);

    void onSdcardFormat(boolean isSuccess, String error);

    void onSdcardFormatPercent(boolean isSuccess, int percent);

    void onSnapShootResult(boolean isSuccess, String filePath);

    void onWakeUpDev(boolean isSucceed);

    void onSupportEventInfo(boolean supportEvent, ArrayList<PlayBackSupportEventBean> eventList);
}
