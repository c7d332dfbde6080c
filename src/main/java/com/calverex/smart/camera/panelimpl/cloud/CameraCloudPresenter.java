package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.List;
import java.util.Map;

/**
 * Presenter of cloud playback (the old cloud page; CameraCloudPresenterV2 extends it for the storage
 * panel). It drives the model and turns the model's handler messages into view updates:
 * service status -> day list -> the chosen day's timeline and motion events -> playback.
 */
public class CameraCloudPresenter implements ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean>, Handler.Callback {
    private static final String TAG = "[CLOUD]CameraCloudPresenter";
    /** Cloud service status of a camera with a running plan. */
    public static final int CLOUD_STATUS_RUNNING = 10010;
    /** Cloud service status of a camera that never had a plan. */
    public static final int CLOUD_STATUS_NONE = 10000;
    /** Empty-page codes of ICameraCloudView.showNoCloudDataView. */
    public static final int VIEW_NO_SERVICE = 10001;
    public static final int VIEW_LOAD_FAILED = 10006;

    protected final Context mContext;
    private final String mDevId;
    protected final SafeHandler mHandler;
    protected ICameraCloudView mView;
    protected ICameraCloudModel mModel;
    protected boolean mIsSupportOsd;
    /** Start (seconds) of the event the page was opened for; 0 when none. */
    protected long incomingEventTime;
    /** Start (seconds) to play from once the day is loaded; -1 plays from the first clip. */
    private int timeRangeBeanStartTime = -1;
    private boolean canWatch = true;
    private boolean canControl = true;
    private ICameraStorageCustomListener mCustomListener;

    public CameraCloudPresenter(Context context, String devId) {
        mContext = context;
        mDevId = devId;
        mHandler = new SafeHandler(context, this);
    }

    @Override
    public void attachMV(@NonNull ICameraCloudView view, @NonNull ICameraCloudModel model) {
        mView = view;
        mModel = model;
        mModel.initCloudCamera();
        mView.loadingDialog(true);
        mModel.getCloudStorageState();
    }

    @Override
    public SafeHandler getHandler() {
        return mHandler;
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public void onResume() {
        mModel.onResume();
    }

    @Override
    public void onPause() {
        mModel.onPause();
    }

    @Override
    public void onDestroy() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
        if (mModel.isDownloading()) {
            mModel.stopCloudDataDownload();
        }
        mModel.stopPlayCloudVideoWithoutCall();
        mModel.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2100:
                handleCloudStatus(msg);
                break;
            case 2072:
                handleCloudDays(msg);
                break;
            case 2074:
                handleTimeLine(msg);
                break;
            case 2075:
                mView.updateAITimerRuler(mModel.getmAITimePieceList());
                break;
            case 2073:
                handleCloudTimeRangList(msg);
                break;
            case 2212:
                handleCloudAITag(msg);
                break;
            case 2224:
                mView.updateAITag(mModel.getAIDetectConfigBean());
                break;
            case 2076:
                if (msg.arg1 == 0) {
                    mModel.setResumeMute();
                    mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY));
                } else {
                    mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
                }
                break;
            case 2077:
                mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE));
                break;
            case 2078:
                mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_RESUME));
                break;
            case 2079:
                handlePlayEnd(msg);
                break;
            case 2080:
                mView.onViewFrameInfo(true, msg.obj instanceof Long ? (Long) msg.obj : 0L, false);
                break;
            case 2111:
                mView.onRecVideoFirstFrame();
                break;
            case 2222:
                handleSliceStart(msg);
                break;
            case 2092:
                mView.onCloudStorageUrl(msg.arg1 == 0, msg.obj == null ? null : msg.obj.toString());
                break;
            case 2017:
                mView.onSnapShotResult(msg.arg1 == 0, false, msg.obj == null ? null : msg.obj.toString());
                break;
            case 2019:
                mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.PREVIEW_RECORD));
                break;
            case 2018:
                mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.PREVIEW_ERROR));
                break;
            case 2020:
                if (msg.arg1 == 0) {
                    String path = msg.obj == null ? null : msg.obj.toString();
                    mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_END_SUCCESS, path));
                    // A saved recording is shown like a snapshot, as a video.
                    mView.onSnapShotResult(true, true, path);
                } else {
                    mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_END_ERROR));
                }
                break;
            case 2029:
                mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_INTERCEPT));
                break;
            case 2024:
                mView.onMuteStatus(msg.arg1 == 0, msg.obj instanceof Integer ? (Integer) msg.obj : mModel.getMuteValue());
                break;
            case 2211:
                mView.onSpeedPlay(msg.arg1 == 0, mModel.getLastMultiple());
                break;
            case 2210:
                if (msg.arg1 == 0) {
                    mView.onDeleteStatus(CloudDeleteStatus.DeleteStatus.DELETE_TIME_SUCCESS, null);
                    // The deleted span is gone from the cloud: the day is loaded again.
                    CloudDayBean day = mModel.getCurrentCloudBean();
                    if (day != null) {
                        getSelectDayCloudTimes(-1, day);
                    }
                } else {
                    mView.onDeleteStatus(CloudDeleteStatus.DeleteStatus.DELETE_TIME_ERROR, msg.obj == null ? "" : msg.obj.toString());
                }
                break;
            case 2200:
                if (msg.arg1 == 0) {
                    mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_SUCCESS));
                } else {
                    mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_ERROR).setErrorCode(String.valueOf(msg.obj)));
                }
                break;
            case 2201:
                mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_PROGRESS).setProgress(msg.obj instanceof Integer ? (Integer) msg.obj : 0));
                break;
            case 2202:
                if (msg.arg1 == 0) {
                    mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_SUCCESS).setPath(msg.obj == null ? null : msg.obj.toString()));
                } else {
                    mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_ERROR).setErrorCode(String.valueOf(msg.obj)));
                }
                break;
            case 2203:
                mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_CANCEL));
                break;
            case 2220:
                canWatch = Boolean.TRUE.equals(msg.obj);
                mView.onHasWatchPermission(canWatch);
                if (!canWatch) {
                    mView.showNoPermission();
                }
                break;
            case 2221:
                canControl = Boolean.TRUE.equals(msg.obj);
                mView.onHasControlPermission(canControl);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A running plan loads the day list; a camera that never had a plan gets the subscribe page; any
     * other status (an expired plan) still loads the days, whose result code tells the page.
     */
    private void handleCloudStatus(Message msg) {
        if (msg.arg1 != 0) {
            mView.loadingDialog(false);
            mView.showNoCloudDataView(VIEW_LOAD_FAILED);
            return;
        }
        int status = msg.obj instanceof Integer ? (Integer) msg.obj : CLOUD_STATUS_NONE;
        L.i(TAG, "handleCloudStatus, status=" + status);
        if (status == CLOUD_STATUS_NONE) {
            mView.loadingDialog(false);
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY));
            mView.showNoCloudDataView(VIEW_NO_SERVICE);
            return;
        }
        mModel.queryAITagList();
        mModel.getCloudStorageDayList(status);
    }

    /** The newest day is chosen; no days shows the empty day. */
    private void handleCloudDays(Message msg) {
        mView.loadingDialog(false);
        if (msg.arg1 != 0) {
            mView.showNoCloudDataView(VIEW_LOAD_FAILED);
            return;
        }
        mView.showNoCloudDataView(msg.obj instanceof Integer ? (Integer) msg.obj : 0);
        List<CloudDayBean> days = mModel.getCloudStorageDays();
        if (days == null || days.isEmpty()) {
            getSelectDayNoCloudData();
            return;
        }
        getSelectDayCloudTimes(timeRangeBeanStartTime, days.get(days.size() - 1));
    }

    /**
     * Makes the day current and asks for its clips and motion events; once the clips are in,
     * playback starts at startTime (seconds), or at the first clip when it is -1.
     */
    public void getSelectDayCloudTimes(int startTime, CloudDayBean day) {
        timeRangeBeanStartTime = startTime;
        mModel.setCurrentCloudBean(day);
        List<CloudDayBean> days = mModel.getCloudStorageDays();
        mView.updateDayListView(days.indexOf(day), day, days);
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
        mModel.clearTimeRangeData();
        mModel.getTimeLineInfo(day.getCurrentStartDayTime(), day.getCurrentDayEndTime());
        mModel.getMotionDetectByRange(day.getCurrentStartDayTime(), day.getCurrentDayEndTime());
    }

    public void getSelectDayNoCloudData() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY));
        mModel.clearTimeRangeData();
        mView.updateAITimerRuler(mModel.getmAITimePieceList());
        mView.updateTimerRuler(mModel.getmTimePieceList(), -1);
        mView.updateTimeRangeListView(mModel.getmTimeRangeList(), mModel.getTimeRangeGroupList(), getEncryptKey());
    }

    private void handleTimeLine(Message msg) {
        if (msg.arg1 != 0) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR));
            return;
        }
        List<TimePieceBean> pieces = mModel.getmTimePieceList();
        if (msg.obj == null || pieces.isEmpty()) {
            mView.updateTimerRuler(pieces, -1);
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY));
            return;
        }
        int start = timeRangeBeanStartTime;
        timeRangeBeanStartTime = -1;
        TimePieceBean first = (TimePieceBean) msg.obj;
        mView.updateTimerRuler(pieces, (start == -1 ? first.getStartTime() : start) * 1000L);
        if (start == -1) {
            mModel.playCloudDataWithStartTime(-1, -1, false);
        } else {
            incomingEventTime = start;
            mModel.playCloudDataWithStartTime(start, start, true);
        }
    }

    /** The end of a clip plays the next one of the day; after the last the page shows the end. */
    private void handlePlayEnd(Message msg) {
        if (msg.arg1 != 0) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.STOP_PLAY_ERROR));
            return;
        }
        TimePieceBean current = mModel.getWaitingTimePiece();
        List<TimePieceBean> pieces = mModel.getmTimePieceList();
        int index = current == null ? -1 : pieces.indexOf(current);
        if (index >= 0 && index + 1 < pieces.size()) {
            playByTimePieceData(pieces.get(index + 1));
        } else {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.STOP_PLAY_SUCCESS));
        }
    }

    /** A new slice started playing; its info may carry the record type (1: AOV, low frame rate). */
    private void handleSliceStart(Message msg) {
        try {
            JSONObject info = JSON.parseObject(String.valueOf(msg.obj));
            if (info != null && info.containsKey("recordType")) {
                mView.onRecordType(info.getIntValue("recordType"));
            }
        } catch (RuntimeException e) {
            L.e(TAG, "handleSliceStart, not JSON: " + msg.obj);
        }
    }

    /** True when a failed request came from a missing connection; the page then shows the failure. */
    protected boolean networkError(Message msg) {
        if (msg.arg1 == 1 && !NetworkUtil.isNetworkAvailable(mContext)) {
            mView.loadingDialog(false);
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
            return true;
        }
        return false;
    }

    public void handleCloudTimeRangList(Message msg) {
        if (networkError(msg)) {
            return;
        }
        mView.loadingDialog(false);
        mView.updateTimeRangeListView(mModel.getmTimeRangeList(), mModel.getTimeRangeGroupList(), getEncryptKey());
        if (msg.arg1 == 1) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
        } else if (msg.arg1 != 0) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.EVENT_EMPTY));
        }
    }

    public void handleCloudAITag(Message msg) {
        handleCloudAITagData();
    }

    /** Puts a selected "all" tag first in the day's AI tags, then shows them. */
    public void handleCloudAITagData() {
        AIDetectConfigBean config = mModel.getAIDetectConfigBean();
        List<AIDetectEventBean> tags = config.getHasEventAIItemList();
        if (tags != null && !tags.isEmpty() && !"all".equals(tags.get(0).getAiCode())) {
            AIDetectEventBean all = new AIDetectEventBean();
            all.setAiCode("all");
            all.setAiCodeDesc("all");
            all.setSelected(true);
            tags.add(0, all);
        }
        mView.updateAITag(config);
    }

    public String getEncryptKey() {
        return mModel.getEncryptKey();
    }

    @Override
    public CloudVideoPlayStatus.PlayStatus getPlayState() {
        return mModel.getPlayState();
    }

    @Override
    public boolean getPermission() {
        return canControl;
    }

    @Override
    public boolean hasWatchPermission() {
        return canWatch;
    }

    @Override
    public boolean isRecording() {
        return mModel.isRecording();
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return mModel.getAIDetectConfigBean();
    }

    @Override
    public DetectConfigBean getDetectConfigBean() {
        return mModel.getDetectConfigBean();
    }

    @Override
    public void setPlayCloudDataSpeed(int speed) {
        mModel.setPlayCloudDataSpeed(speed);
    }

    @Override
    public int getLastMultiple() {
        return mModel.getLastMultiple();
    }

    @Override
    public void pauseVideo() {
        if (getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
            mModel.pausePlayCloudVideo(false);
            mModel.setPauseMute();
        }
    }

    @Override
    public void resumeVideo() {
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null && getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
            mModel.resumePlayCloudVideo();
        }
    }

    /** The play button: pauses what plays, resumes what is paused, and plays an ended clip again. */
    @Override
    public void pauseOrResumeVideo() {
        CloudVideoPlayStatus.PlayStatus state = getPlayState();
        if (state == CloudVideoPlayStatus.PlayStatus.PLAYING) {
            mModel.pausePlayCloudVideo(true);
        } else if (state == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
            mModel.resumePlayCloudVideo();
        } else if (state == CloudVideoPlayStatus.PlayStatus.PLAY_END && mModel.getWaitingTimePiece() != null) {
            playByTimePieceData(mModel.getWaitingTimePiece());
        }
    }

    @Override
    public void getCloudStorageUrl(long homeId) {
        mModel.getCloudStorageUrl(homeId);
    }

    @Override
    public void getCloudUrls(long startTime, long endTime) {
        mModel.getCloudUrls(startTime, endTime);
    }

    @Override
    public void selectCloudDay(CloudDayBean day) {
        if (mModel.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY || mModel.isRequestMotionDetect()) {
            return;
        }
        mModel.stopPlayCloudVideoWithoutCall();
        incomingEventTime = 0;
        mModel.setWaitingTimePiece(null);
        if (day != null) {
            getSelectDayCloudTimes(-1, day);
        } else {
            getSelectDayNoCloudData();
        }
    }

    @Override
    public List<CloudDayBean> getCloudDays() {
        return mModel.getCloudStorageDays();
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return mModel.getCurrentCloudBean();
    }

    @Override
    public boolean isRequestMotionDetect() {
        return mModel.isRequestMotionDetect();
    }

    /** Asks the page to confirm, then deletes the whole current day. */
    @Override
    public void deleteToday(CloudDeleteStatus.IDeleteStatusListener listener) {
        CloudDayBean day = mModel.getCurrentCloudBean();
        if (day == null) {
            return;
        }
        long start = day.getCurrentStartDayTime();
        long end = day.getCurrentDayEndTime();
        listener.onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus.DELETE_TODAY, start, end, true, true, confirm -> {
            if (confirm) {
                mModel.deleteSelectCloudData(false, start, end);
            }
        });
    }

    /** Asks the page to confirm, then deletes the selected span (seconds). */
    @Override
    public void deleteSelect(long startTime, long endTime, CloudDeleteStatus.IDeleteStatusListener listener) {
        listener.onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus.DELETE_SELECT, startTime, endTime, true, false, confirm -> {
            if (confirm) {
                mModel.deleteSelectCloudData(false, startTime, endTime);
            }
        });
    }

    /** Opens the AI detection settings of the camera (route camera_cloud_ai_detect_config). */
    @Override
    public void goAIDetectConfig(long homeId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", mDevId);
        bundle.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "camera_cloud_ai_detect_config", bundle));
    }

    @Override
    public void videoViewClick(boolean isPortrait) {
        L.i(TAG, "videoViewClick, isPortrait=" + isPortrait + ", playState=" + getPlayState());
    }

    @Override
    public void switchMuteValue() {
        mModel.switchMuteValue();
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime) {
        mModel.startCloudDataDownload(startTime, endTime);
    }

    @Override
    public void cancelDownload() {
        mModel.stopCloudDataDownload();
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack callBack) {
        mModel.snapshotSilence(callBack);
    }

    @Override
    public void snapshotClick() {
        mModel.snapshot();
    }

    /** The record button starts a local recording, or stops the one running. */
    @Override
    public void handleRecordClick() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        } else {
            mModel.startCloudRecordLocalMP4();
        }
    }

    /** Stops the local recording, if one runs (pages ask this before every day or range change). */
    @Override
    public void stopCloudRecordLocalMP4() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    @Override
    public void setTimeRangeBeanStartTime(int startTime) {
        timeRangeBeanStartTime = startTime;
    }

    /** Loads again what failed: the current day, or everything from the service status. */
    @Override
    public void retry() {
        CloudDayBean day = mModel.getCurrentCloudBean();
        if (day != null) {
            getSelectDayCloudTimes(-1, day);
        } else {
            mView.loadingDialog(true);
            mModel.getCloudStorageState();
        }
    }

    /**
     * Plays from the piece's play time: the clip holding it, else the next clip of the day. A time
     * after the last clip plays nothing (PLAY_TIME_OVERFLOW).
     */
    @Override
    public void playByTimePieceData(TimePieceBean timePieceBean) {
        if (timePieceBean == null) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY));
            return;
        }
        int playTime = timePieceBean.getPlayTime() > 0 ? timePieceBean.getPlayTime() : timePieceBean.getStartTime();
        TimePieceBean target = null;
        for (TimePieceBean piece : mModel.getmTimePieceList()) {
            if (playTime < piece.getEndTime()) {
                target = piece;
                break;
            }
        }
        if (target == null) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_TIME_OVERFLOW));
            return;
        }
        mModel.setWaitingTimePiece(target);
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
        mModel.playCloudDataWithStartTime(Math.max(playTime, target.getStartTime()), target.getEndTime(), false);
    }

    /** Plays a motion event of the list from its start. */
    @Override
    public void playByTimeRangeData(TimeRangeBean timeRangeBean) {
        TimePieceBean piece = new TimePieceBean(timeRangeBean.getStartTime(), timeRangeBean.getEndTime());
        incomingEventTime = timeRangeBean.getStartTime();
        playByTimePieceData(piece);
    }

    @Override
    public void getShareControlPermission() {
        mModel.getShareControlPermission();
    }

    @Override
    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return mModel.getCurrentPlayTimestamp();
    }

    @Override
    public void generateMonitor(Object monitor) {
        mModel.generateMonitor(monitor);
    }

    @Override
    public String getSelectedAiCodes() {
        return mModel.getSelectedAiCodes();
    }

    /**
     * A pending pick in map: at least one tag stays selected, "all" clears the others and any other
     * tag clears "all".
     */
    @Override
    public void aiTagItemClick(boolean isAll, AIDetectEventBean bean, Map<AIDetectEventBean, Boolean> map) {
        map.put(bean, !isAll);
        boolean any = false;
        for (Boolean selected : map.values()) {
            any |= selected;
        }
        if (!any) {
            map.put(bean, true);
            return;
        }
        if (isAll) {
            return;
        }
        boolean pickedAll = "all".equals(bean.getAiCode());
        for (Map.Entry<AIDetectEventBean, Boolean> entry : map.entrySet()) {
            boolean isAllTag = "all".equals(entry.getKey().getAiCode());
            if (pickedAll) {
                entry.setValue(isAllTag);
            } else if (isAllTag) {
                entry.setValue(false);
            }
        }
    }

    /** Applies the picks and filters the day's events and AI ruler by them. */
    @Override
    public void aiTagFilter(Map<AIDetectEventBean, Boolean> map) {
        boolean changed = false;
        for (Map.Entry<AIDetectEventBean, Boolean> entry : map.entrySet()) {
            if (entry.getKey().isSelected() != entry.getValue()) {
                entry.getKey().setSelected(entry.getValue());
                changed = true;
            }
        }
        if (!changed) {
            return;
        }
        mView.updateAITag();
        mView.loadingDialog(true);
        mView.updateAITimerRuler(mModel.getmAITimePieceList());
        mModel.getMotionDetectLocalByAITag();
    }

    /** Motion-detect tags are the door-lock panel's (CameraCloudPresenterForCustom). */
    @Override
    public void detectTagItemClick(boolean isAll, DetectEventBean bean, Map<DetectEventBean, Boolean> map) {
    }

    @Override
    public void detectTagFilter(Map<DetectEventBean, Boolean> map) {
    }

    @Override
    public boolean getMotionSwitch() {
        return mModel.getMotionSwitch();
    }

    @Override
    public boolean isDPSupportByCode(String dpCode) {
        return mModel.isDPSupportByCode(dpCode);
    }

    @Override
    public boolean isSupportAov() {
        return mModel.isSupportAov();
    }

    @Override
    public boolean isDoorLockBizType() {
        return false;
    }

    @Override
    public void setBizType(String bizType) {
    }

    @Override
    public void setCustomListener(ICameraStorageCustomListener listener) {
        mCustomListener = listener;
    }

    @Override
    public ICameraStorageCustomListener getCloudCustomListener() {
        return mCustomListener;
    }

    @Override
    public void queryBannerInfo(String devId) {
        mModel.getBannerInfo(devId);
    }

    @Override
    public boolean isRequestData() {
        return mModel.isRequestData();
    }

    @Override
    public void setRequestData(boolean requestData) {
        mModel.setRequestData(requestData);
    }

    @Override
    public void tryPlayCloudDataFromBackground() {
        mModel.tryPlayCloudDataFromBackground();
    }
}
