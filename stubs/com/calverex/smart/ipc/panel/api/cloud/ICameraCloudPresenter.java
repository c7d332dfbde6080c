// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): what a cloud playback page asks of its presenter
package com.calverex.smart.ipc.panel.api.cloud;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.List;
import java.util.Map;

/**
 * @param <V> the page
 * @param <M> the model
 * @param <E> the AI tag bean of the filter
 */
public interface ICameraCloudPresenter<V, M, E> {
    void attachMV(V view, M model);

    SafeHandler getHandler();

    String getDevId();

    void onResume();

    void onPause();

    void onDestroy();

    CloudVideoPlayStatus.PlayStatus getPlayState();

    /** Whether a shared user may manage (snapshot, record, download, delete) the recordings. */
    boolean getPermission();

    boolean hasWatchPermission();

    boolean isRecording();

    AIDetectConfigBean getAIDetectConfigBean();

    DetectConfigBean getDetectConfigBean();

    void setPlayCloudDataSpeed(int speed);

    int getLastMultiple();

    void pauseVideo();

    void resumeVideo();

    void pauseOrResumeVideo();

    void getCloudStorageUrl(long homeId);

    void getCloudUrls(long startTime, long endTime);

    void selectCloudDay(CloudDayBean day);

    List<CloudDayBean> getCloudDays();

    CloudDayBean getCurrentCloudBean();

    boolean isRequestMotionDetect();

    void deleteToday(CloudDeleteStatus.IDeleteStatusListener listener);

    void deleteSelect(long startTime, long endTime, CloudDeleteStatus.IDeleteStatusListener listener);

    void goAIDetectConfig(long homeId);

    void videoViewClick(boolean isPortrait);

    void switchMuteValue();

    void startCloudDataDownload(long startTime, long endTime);

    void cancelDownload();

    void snapshotSilence(OperationDelegateCallBack callBack);

    void snapshotClick();

    void handleRecordClick();

    void stopCloudRecordLocalMP4();

    void setTimeRangeBeanStartTime(int startTime);

    void retry();

    void playByTimePieceData(TimePieceBean timePieceBean);

    void playByTimeRangeData(TimeRangeBean timeRangeBean);

    void getShareControlPermission();

    int getSdkProvider();

    long getCurrentPlayTimestamp();

    void generateMonitor(Object monitor);

    String getSelectedAiCodes();

    void aiTagItemClick(boolean isAll, E bean, Map<E, Boolean> map);

    void aiTagFilter(Map<E, Boolean> map);

    void detectTagItemClick(boolean isAll, DetectEventBean bean, Map<DetectEventBean, Boolean> map);

    void detectTagFilter(Map<DetectEventBean, Boolean> map);

    boolean getMotionSwitch();

    boolean isDPSupportByCode(String dpCode);

    boolean isSupportAov();

    boolean isDoorLockBizType();

    void setBizType(String bizType);

    void setCustomListener(ICameraStorageCustomListener listener);

    ICameraStorageCustomListener getCloudCustomListener();

    void queryBannerInfo(String devId);

    boolean isRequestData();

    void setRequestData(boolean requestData);

    void tryPlayCloudDataFromBackground();
}
