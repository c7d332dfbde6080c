// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): the data and playback side of cloud playback
package com.calverex.smart.ipc.panel.api.cloud;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;

import java.util.List;

public interface ICameraCloudModel {
    void clearTimeRangeData();

    void deleteSelectCloudData(boolean isEvent, long startTime, long endTime);

    void generateMonitor(Object obj);

    AIDetectConfigBean getAIDetectConfigBean();

    void getCloudStorageDayList(int secondType);

    List<CloudDayBean> getCloudStorageDays();

    void getCloudStorageState();

    void getCloudStorageUrl(long homeId);

    void getCloudUrls(long startTime, long endTime);

    CloudDayBean getCurrentCloudBean();

    long getCurrentPlayTimestamp();

    String getEncryptKey();

    int getLastMultiple();

    void getMotionDetectByRange(long date, long endDate);

    void getMotionDetectLocalByAITag();

    int getMuteValue();

    CloudVideoPlayStatus.PlayStatus getPlayState();

    int getSdkProvider();

    String getSelectedAiCodes();

    void getShareControlPermission();

    void getTimeLineInfo(long startTime, long endTime);

    List<CloudTimeRangeGroupBean> getTimeRangeGroupList();

    TimePieceBean getWaitingTimePiece();

    List<AITimePieceBean> getmAITimePieceList();

    List<TimePieceBean> getmTimePieceList();

    List<TimeRangeBean> getmTimeRangeList();

    void initCloudCamera();

    boolean isClickPause();

    boolean isDownloading();

    boolean isRecording();

    boolean isRequestMotionDetect();

    boolean isSupportAov();

    void onDestroy();

    void onPause();

    void onResume();

    void pausePlayCloudVideo(boolean isClick);

    void playCloudDataWithStartTime(int startTime, int v, boolean isFromMotionDetect);

    void queryAITagList();

    void resumePlayCloudVideo();

    void setCurrentCloudBean(CloudDayBean cloudDayBean);

    void setCurrentPlayTimestamp(long timestamp);

    void setMuteValue(int value);

    void setPauseMute();

    void setPlayCloudDataSpeed(int multiple);

    void setResumeMute();

    void setWaitingTimePiece(TimePieceBean timePiece);

    void snapshot();

    void snapshotSilence(OperationDelegateCallBack callBack);

    void startCloudDataDownload(long startTime, long endTime);

    void startCloudRecordLocalMP4();

    void stopCloudDataDownload();

    void stopCloudRecordLocalMP4();

    void stopPlayCloudVideo();

    void stopPlayCloudVideoWithoutCall();

    void switchMuteValue();

    boolean getMotionSwitch();

    boolean isDPSupportByCode(String dpCode);

    void getMotionDetectLocalByDetectTag();

    void getBannerInfo(String devId);

    DetectConfigBean getDetectConfigBean();

    void tryPlayCloudDataFromBackground();

    boolean isRequestData();

    void setRequestData(boolean requestData);
}
