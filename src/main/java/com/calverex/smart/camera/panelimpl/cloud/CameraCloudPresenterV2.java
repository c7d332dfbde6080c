/*
 * Presenter that forwards view actions such as pause, resume, day selection and banner queries to
 * the model, and turns model handler messages into view updates. handleMessage handles banner
 * (2223), next-video (2112) and AI-config (2224) messages, then passes every message on to the
 * base handler. AI tag selection works in two steps: aiTagItemClick edits a pending map, then
 * aiTagFilter applies it and asks the model to re-filter locally. A custom listener supplies
 * data-point codes for the OSD and AOV checks, so setCustomListener must run before attachMV. A
 * biz type string decides whether the device counts as a door lock.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

import java.util.Map;

/**
 *
 *  Camera Cloud Presenter 2
 **/
public class CameraCloudPresenterV2 extends CameraCloudPresenter {
    /**
     * Empty until setBizType runs; isDoorLockBizType matches "doorLock" in any letter case.
     */
    private String mBizType = "";
    /**
     * Read in attachMV and isSupportAov, and returned as is by getCloudCustomListener.
     */
    protected ICameraStorageCustomListener mCustomListener;

    public CameraCloudPresenterV2(Context context, String devId) {
        super(context, devId);
    }


    @Override
    public void aiTagFilter(Map<AIDetectEventBean, Boolean> map) {
        // Copies pending selections onto the AI tag beans. If nothing changed, it returns without
        // redrawing or re-filtering.
        boolean isDiff = false;
        for (Map.Entry<AIDetectEventBean, Boolean> entry : map.entrySet()) {
            AIDetectEventBean key = entry.getKey();
            if (key.isSelected() != entry.getValue()) {
                key.setSelected(entry.getValue());
                isDiff = true;
            }
        }

        if (!isDiff) {
            return;
        }

        int selectNum = 0;
        for (int i = 0; i < getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
            if (getAIDetectConfigBean().getHasEventAIItemList().get(i).isSelected()) {
                selectNum++;
            }
        }
        // If every tag ended up cleared, the first tag is selected again so at least one stays on.
        if (selectNum == 0) {
            getAIDetectConfigBean().getHasEventAIItemList().get(0).setSelected(true);
        }
        mView.updateAITag();
        mView.loadingDialog(true);
        mView.updateAITimerRuler(mModel.getmAITimePieceList());
        // The default ruler time is the start of the first timeline piece, or 0 when the list is
        // null or empty.
        long defaultTime = 0;
        if (mModel.getmTimePieceList() != null && mModel.getmTimePieceList().size() > 0) {
            defaultTime = mModel.getmTimePieceList().get(0).getStartTimeInMillisecond();
        }
        mView.updateTimerRuler(mModel.getmTimePieceList(), defaultTime);

        // Asked last, after the view shows loading and the rulers are redrawn from the current
        // lists.
        mModel.getMotionDetectLocalByAITag();
    }

    @Override
    public void aiTagItemClick(boolean isAll, AIDetectEventBean aiDetectEventBean, Map<AIDetectEventBean, Boolean> map) {
        // Same rules as the detection-tag version, keyed on the AI code. Example: with {all:false,
        // person:true}, clicking person with isAll true gives zero selected, so person goes back
        // to true and the method returns.
        map.put(aiDetectEventBean, !isAll);

        int selectNum = 0;
        for (Map.Entry<AIDetectEventBean, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                selectNum++;
            }
        }
        if (selectNum == 0) {
            map.put(aiDetectEventBean, true);
            return;
        }
        // Choosing "all" clears every other tag, and choosing another tag clears "all". When isAll
        // is true, no other entry changes.
        if ("all".equals(aiDetectEventBean.getAiCode())) {
            if (!isAll) {
                for (Map.Entry<AIDetectEventBean, Boolean> entry : map.entrySet()) {
                    AIDetectEventBean key = entry.getKey();
                    if ("all".equals(key.getAiCode())) {
                        map.put(key, true);
                    } else {
                        map.put(key, false);
                    }
                }
            }
        } else {
            if (!isAll) {
                for (Map.Entry<AIDetectEventBean, Boolean> entry : map.entrySet()) {
                    AIDetectEventBean key = entry.getKey();
                    if ("all".equals(key.getAiCode())) {
                        map.put(key, false);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void attachMV(@NonNull ICameraCloudView iCameraCloudView, @NonNull ICameraCloudModel iCameraCloudModel) {
        super.attachMV(iCameraCloudView, iCameraCloudModel);
        // Computed once at attach time, so a listener set later does not change it.
        mIsSupportOsd = mModel.isDPSupportByCode(mCustomListener.getOsdCode());
    }

    @Override
    @NonNull
    public ICameraStorageCustomListener getCloudCustomListener() {
        return mCustomListener;
    }

    @Override
    public boolean getMotionSwitch() {
        return mModel.getMotionSwitch();
    }

    @Override
    public void getSelectDayNoCloudData() {
        L.i("[CLOUD]CameraCloudPresenter", "getSelectDayNoCloudData");
        // Any local recording is stopped before the view and data are reset.
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }

        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY));
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.EVENT_EMPTY));
        // The day is deselected and the data cleared before the rulers and list redraw, so the
        // view gets the emptied lists. The ruler's default time is -1.
        mModel.setCurrentCloudBean(null);
        mModel.clearTimeRangeData();
        mView.updateAITimerRuler(mModel.getmAITimePieceList());
        mView.updateTimerRuler(mModel.getmTimePieceList(), -1);
        handleCloudAITagData();
        mView.updateTimeRangeListView(mModel.getmTimeRangeList(), mModel.getTimeRangeGroupList(), getEncryptKey());
    }

    @Override
    public void handleCloudAITag(Message msg) {
        handleCloudAITagData();
    }

    @Override
    public void handleCloudTimeRangList(Message msg) {
        // A network error ends the handling here. Otherwise the dialog is hidden and the list
        // redrawn whatever the result.
        if (networkError(msg)) {
            return;
        }
        mView.loadingDialog(false);
        mView.updateTimeRangeListView(mModel.getmTimeRangeList(), mModel.getTimeRangeGroupList(), getEncryptKey());
        int result = msg.arg1;
        // arg1 0 only logs. 1 shows LOAD_STREAM_FAIL, and any other value, such as the model's -1
        // for empty, shows EVENT_EMPTY.
        if (0 == result) {
            L.i("[CLOUD]CameraCloudPresenter", "handleCloudTimeRangList,MotionDetect,success, timeRangeList" + (mModel.getmTimeRangeList() != null ? mModel.getmTimeRangeList().size() : 0));
        } else if (1 == result) {
            L.i("[CLOUD]CameraCloudPresenter", "handleCloudTimeRangList,MotionDetect,fail");
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
        } else {
            L.i("[CLOUD]CameraCloudPresenter", "handleCloudTimeRangList,MotionDetect,empty");
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.EVENT_EMPTY));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2223:
                // The obj is cast to a banner only when arg1 is 0; on failure the view gets null.
                if (msg.arg1 == 0) {
                    mView.onBannerInfo((CameraCloudBannerBean) msg.obj);
                } else {
                    mView.onBannerInfo(null);
                }
                break;
            case 2112:
                handleCloudPlayNextVideo(msg);
                break;
            case 2224:
                AIDetectConfigBean aiDetectConfigBean = mModel.getAIDetectConfigBean();
                // The dialog appears only when custom codes are supported, but the switch state is
                // always pushed.
                if (aiDetectConfigBean.isSupportCustomCode()) {
                    mView.showAICloudDialog(getDevId());
                }
                mView.setAISwitchState(aiDetectConfigBean.getSwitchState());
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleCloudPlayNextVideo(Message msg) {
        L.i("[CLOUD]CameraCloudPresenter", "handleCloudPlayNextVideo");
        TimePieceBean timePiece = null;
        // A null obj passes a null piece on to playByTimePieceData.
        if (msg.obj != null) {
            timePiece = (TimePieceBean) msg.obj;
        }
        playByTimePieceData(timePiece);
    }

    @Override
    public boolean isDPSupportByCode(String dpCode) {
        return mModel.isDPSupportByCode(dpCode);
    }

    @Override
    public boolean isDoorLockBizType() {
        return "doorLock".equalsIgnoreCase(mBizType);
    }

    @Override
    public boolean isRequestData() {
        return mModel.isRequestData();
    }

    @Override
    public boolean isSupportAov() {
        // True as soon as any listed AOV code is supported. A null array or no match gives false.
        String[] modeList = mCustomListener.getDpCodesForAOVModeSupported();
        if (modeList != null) {
            for (String mode : modeList) {
                if (mModel.isDPSupportByCode(mode)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void pauseVideo() {
        CloudVideoPlayStatus.PlayStatus playStatus = getPlayState();
        L.i("[CLOUD]CameraCloudPresenter", "pauseVideo, play status=" + playStatus);
        // Pauses only while playing or in preview play, and mutes with the pause. Other states are
        // left alone.
        if (playStatus == CloudVideoPlayStatus.PlayStatus.PLAYING
                || playStatus == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY) {
            mModel.pausePlayCloudVideo(false);
            mModel.setPauseMute();
        }
    }

    @Override
    public void queryBannerInfo(String devId) {
        mModel.getBannerInfo(devId);
    }

    @Override
    public void resumeVideo() {
        CloudVideoPlayStatus.PlayStatus playStatus = getPlayState();
        L.i("[CLOUD]CameraCloudPresenter", "resumeVideo, play status=" + playStatus);
        // Resumes only if the user did not pause by click, a piece is waiting and the state is
        // PLAY_PAUSE.
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null) {
            if (playStatus == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                mModel.resumePlayCloudVideo();
            }
        }
    }

    @Override
    public void selectCloudDay(CloudDayBean day) {
        // Ignores the selection while the model's timeline request (PREVIEW_PLAY) or motion
        // request is still pending.
        if (mModel.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY || mModel.isRequestMotionDetect()) {
            return;
        }
        // Playback stops and the event time, time-range start and waiting piece are reset before
        // the new day loads. A null day takes the no-data path.
        mModel.stopPlayCloudVideoWithoutCall();
        incomingEventTime = 0;
        setTimeRangeBeanStartTime(-1);
        mModel.setWaitingTimePiece(null);
        L.i("[CLOUD]CameraCloudPresenter", "selectCloudDay, day=" + day);
        if (day != null) {
            getSelectDayCloudTimes(-1, day);
        } else {
            getSelectDayNoCloudData();
        }
    }

    @Override
    public void setBizType(String bizType) {
        this.mBizType = bizType;
    }

    @Override
    public void setCustomListener(@NonNull ICameraStorageCustomListener customListener) {
        this.mCustomListener = customListener;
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
