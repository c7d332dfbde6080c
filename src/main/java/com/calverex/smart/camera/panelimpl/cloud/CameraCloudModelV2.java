/*
 * Extends the cloud playback model to load banner info, motion-detection time ranges and timeline
 * pieces through asynchronous callbacks. Each callback first fills the inherited lists, then posts
 * a numbered message on the shared handler. In that message arg1 is 0 for data, 1 for an error and
 * -1 for an empty motion result, so the receiver reads the lists only after they are filled.
 * Data-point queries go through the MQTT camera and return false when it is absent. The class also
 * marks which stored cloud day is the current one.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerApi;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  Camera Cloud Model 2
 **/
public class CameraCloudModelV2 extends CameraCloudModel {

    /**
     * Created in the constructor and used only by getBannerInfo.
     */
    private CameraCloudBannerApi cameraCloudBannerApi;
    /**
     * Holds only what setRequestData stored and is read back by isRequestData; no request in this
     * class changes it.
     */
    private boolean mIsRequestData = false;

    public CameraCloudModelV2(Context cxt, String devId, SafeHandler handlerProxy) {
        super(cxt, devId, handlerProxy);
        cameraCloudBannerApi = new CameraCloudBannerApi();
    }


    @Override
    public void clearTimeRangeData() {
        super.clearTimeRangeData();
        // Empties the time-range results, the timeline pieces and the AI items, so rulers and
        // lists drawn next show no data.
        mTimeRangeResultList.clear();
        mTimePieceList.clear();
        getAIDetectConfigBean().setHasEventAIItemList(new ArrayList<>());
    }

    @Override
    public void getBannerInfo(String devId) {
        // Both outcomes post message 2223 with the result as obj. arg1 is 0 on success and 1 on
        // failure; the presenter turns a failure into a null banner.
        cameraCloudBannerApi.getCloudBannerInfo(devId, new Business.ResultListener<CameraCloudBannerBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CameraCloudBannerBean result, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2223, 1, result));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CameraCloudBannerBean result, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2223, 0, result));
            }
        });
    }

    @Override
    public void getMotionDetectByRange(long startTime, long endTime) {
        // Stays true from the request until either callback ends. While it is true, the
        // presenter's selectCloudDay ignores a new day.
        isRequestMotionDetect = true;
        mCloudCamera.getMotionDetectionInfo(mDeviceBean.getDevId(), "all", startTime, endTime, offset, -1, new IThingResultCallback<List<TimeRangeBean>>() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2073, 1));
                isRequestMotionDetect = false;
            }

            @Override
            public void onSuccess(List<TimeRangeBean> timeRangeList) {
                // A non-empty list replaces mTimeRangeList and is filtered before grouping. A null
                // or empty list keeps the old mTimeRangeList but clears the results and AI items,
                // then posts arg1 -1 so an empty result is told apart from the error (arg1 1).
                if (timeRangeList != null && !timeRangeList.isEmpty()) {
                    mTimeRangeList.clear();
                    mTimeRangeList.addAll(timeRangeList);
                    // The two filters run in this order, and grouping runs last, on mTimeRangeList
                    // as the filters leave it.
                    filterAITagByMotionDetect();
                    filterMotionDetectByAITag();
                    mTimeRangeGroupList = getTimeRangeGroups(mTimeRangeList);
                    mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
                    mHandler.sendMessage(MessageUtil.getMessage(2212, 0));
                } else {
                    getAIDetectConfigBean().setHasEventAIItemList(new ArrayList<>());
                    mTimeRangeResultList.clear();
                    mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
                    mHandler.sendMessage(MessageUtil.getMessage(2212, -1));
                }
                // Cleared only after the messages are posted, so selectCloudDay stays blocked
                // until then.
                isRequestMotionDetect = false;
            }
        });
    }

    @Override
    public boolean getMotionSwitch() {
        if (mMQTTCamera == null) {
            return false;
        }
        //motion_switch，需要转化成true/false，默认是不开通
        Boolean isOpen = mMQTTCamera.queryValueByDPCode("motion_switch", Boolean.class);
        L.i("[CLOUD]CameraCloudModel", "getMotionSwitch, isOpen=" + isOpen);
        // A null value, meaning the point was not reported, counts as switched off.
        return isOpen != null ? isOpen : false;
    }

    @Override
    public void getTimeLineInfo(long startTime, long endTime) {
        // PREVIEW_PLAY marks the pending request, and selectCloudDay refuses new days in that
        // state. Error moves to PREVIEW_PLAY_ERROR; success moves to PREVIEW_LOAD_STREAM.
        playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
        mCloudCamera.getTimeLineInfo(mDeviceBean.getDevId(), startTime, endTime, new IThingResultCallback<List<TimePieceBean>>() {
            @Override
            public void onError(String code, String error) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR;
                mHandler.sendMessage(MessageUtil.getMessage(2074, 1, -1301));
            }

            @Override
            public void onSuccess(List<TimePieceBean> result) {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_LOAD_STREAM;
                mTimePieceList.clear();
                mAITimePieceList.clear();
                // With no pieces, 2074 carries a null obj, 2075 is not sent and mWaitingTimePiece
                // keeps its old value.
                if (result == null || result.isEmpty()) {
                    mHandler.sendMessage(MessageUtil.getMessage(2074, 0, null));
                    return;
                }
                mTimePieceList.addAll(result);
                mAITimePieceList.clear();
                for (TimePieceBean timePieceBean : result) {
                    if (timePieceBean.getAiDetectList() != null && !timePieceBean.getAiDetectList().isEmpty()) {
                        for (AITimePieceBean aiTimePiece : timePieceBean.getAiDetectList()) {
                            // Drops AI pieces with a negative duration or a duration of 259200 or
                            // more. For example, start 100 and end 400 gives 300, which is kept;
                            // start 100 and end 50 gives -50, which is dropped.
                            int duration = aiTimePiece.getEndTime() - aiTimePiece.getStartTime();
                            if (duration >= 0 && duration < 259200) {
                                mAITimePieceList.add(aiTimePiece);
                            }
                        }
                    }
                }

                // The first piece becomes the waiting piece and rides in 2074. Message 2075
                // follows it.
                mWaitingTimePiece = mTimePieceList.get(0);
                mHandler.sendMessage(MessageUtil.getMessage(2074, 0, mTimePieceList.get(0)));
                mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
            }
        });
    }

    @Override
    public boolean isDPSupportByCode(String dpCode) {
        if (mMQTTCamera == null) {
            return false;
        }
        return mMQTTCamera.querySupportByDPCode(dpCode);
    }

    @Override
    public boolean isRequestData() {
        return mIsRequestData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setCurrentCloudBean(CloudDayBean currentDayBean) {
        this.mCurrentDayBean = currentDayBean;
        // A null day leaves every status as it was. Otherwise each stored day whose upload day
        // equals the current one becomes SELECT, so duplicates are all selected, and every other
        // day becomes UN_SELECT.
        if (mCurrentDayBean != null) {
            for (int i = 0; i < getCloudStorageDays().size(); i++) {
                if (mCurrentDayBean.getUploadDay().equals(getCloudStorageDays().get(i).getUploadDay())) {
                    getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.SELECT);
                } else {
                    getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.UN_SELECT);
                }
            }
        }
    }

    @Override
    public void setRequestData(boolean requestData) {
        this.mIsRequestData = requestData;
    }

    @Override
    public void tryPlayCloudDataFromBackground() {
        L.i("[CLOUD]CameraCloudModel", "===========tryPlayCloudDataFromBackground: play status=" + getPlayState()
                + "mTimePieceList.size=" + mTimePieceList.size());
        // Re-sends 2075 only when pieces were loaded and the state is still PREVIEW_LOAD_STREAM,
        // which getTimeLineInfo sets on success.
        if (!mTimePieceList.isEmpty() && getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_LOAD_STREAM) {
            mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
        }
    }
}
