// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): what a cloud playback page shows
package com.calverex.smart.ipc.panel.api.cloud;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;

import java.util.List;

public interface ICameraCloudView {
    void loadingDialog(boolean loading);

    void onBannerInfo(CameraCloudBannerBean bean);

    void onCloudStorageUrl(boolean success, String url);

    void onDeleteStatus(CloudDeleteStatus.DeleteStatus status, String error);

    void onDownLoadStatus(CloudDownLoadStatus downLoadStatus);

    void onHasControlPermission(boolean isControl);

    void onHasWatchPermission(boolean isWatch);

    void onMuteStatus(boolean success, int mute);

    void onRecVideoFirstFrame();

    void onRecordStatus(CloudRecordStatus recordStatus);

    void onRecordType(int type);

    void onSnapShotResult(boolean result, boolean isCloud, String realImageUrl);

    void onSpeedPlay(boolean success, int speed);

    void onVideoPlayStatus(CloudVideoPlayStatus playStatus);

    void onViewFrameInfo(boolean success, long timestamp, boolean frameInfoNull);

    void setAISwitchState(int state);

    void showAICloudDialog(String code);

    void showNoCloudDataView(int permission);

    void showNoPermission();

    void showPlayPreviewBubble(boolean isShow, int shareType, String bubbleText, String bubbleAddress);

    void updateAITag();

    void updateAITag(AIDetectConfigBean bean);

    void updateAITimerRuler(List<AITimePieceBean> list);

    void updateDayListView(int currentPosition, CloudDayBean currentCloudDayBean, List<CloudDayBean> cloudDayBeanList);

    void updateDetectTag();

    void updateDetectTag(DetectConfigBean bean);

    void updateTimeRangeListView(List<TimeRangeBean> timeRangeBeanList, List<CloudTimeRangeGroupBean> groups, String currentTime);

    void updateTimerRuler(List<TimePieceBean> timePieceBeanList, long offset);

    /** A tap on the video: whether the width / height fit, and whether the controls toggle. */
    default void onVideoViewClick(boolean rightWidth, boolean rightHeight, boolean changeUi) {
    }

    /** The AI detection switch of the camera (0 off, 1 on). */
    default void setAIDetectConfigSwitchState(int switchState) {
    }
}
