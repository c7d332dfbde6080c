/*
 * Presenter for a camera's event message center: it turns view requests into queries on a
 * CameraMessageCenterModel and sends results back to the view. The model is built with the
 * inherited mHandler, and handleMessage maps each result code to a view update, a toast or a
 * delete callback. The presenter keeps the selected day, the selected classify and the selected AI
 * tags. Every list query, first page or more, is built from those three values. At construction it
 * puts the model into UN_EDIT mode and starts the classify and AI-tag queries.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.utils.MediaType;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.CameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.utils.IPCDeviceDpUtil;
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 消息中心
 */
public class CameraMessageCenterPresenter extends BasePresenter implements ICameraMessageCenterPresenter {
    private static final String TAG = "CameraMoreMotionPresenter";
    private Context mContext;
    private ICameraMessageCenterModel mModel;
    private ICameraMessageCenterView mView;
    private TimeZone timeZone;
    private long selectedDate;
    private CameraMessageClassifyBean selectClassify;
    private String[] selectedAiTags;
    private String devId;
    /**
     * Read once in the constructor and only handed out by getDeviceCustomResolution.
     */
    private final int[] deviceCustomResolution;
    /**
     * Set by queryMoreMessageDataList from the model's return value and cleared in
     * handleGetMotion, so it blocks a second load-more while one is pending.
     */
    private boolean isLoadingMore;

    public CameraMessageCenterPresenter(Context context, String devId, ICameraMessageCenterView moreMotionView) {
        super(context);
        mContext = context;
        // The model receives mHandler so its results arrive in handleMessage below.
        mModel = new CameraMessageCenterModel(context, devId, mHandler);
        mView = moreMotionView;
        this.devId = devId;
        mModel.setSelectMode(ICameraMessageCenterModel.SelectModeEnum.UN_EDIT);
        mModel.queryCameraMessageClassify(devId);
        mModel.queryAITags(devId, false);
        // This zone sets the day bounds for every list query; queryMessageDataList(String) fetches
        // the zone again when it parses.
        timeZone = CameraTimeUtil.getTimeZone(devId);
        deviceCustomResolution = IPCDeviceDpUtil.INSTANCE.getDeviceCustomResolution(devId);
    }

    @Override
    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    @Override
    public void deleteChooseMessages() {
        mModel.deleteChooseMessages();
    }

    @Override
    public boolean disableClickSeeMore() {
        return mModel.disableClickSeeMore();
    }

    @Override
    public Map<String, List<String>> getCacheDateMap() {
        return mModel.getCacheDateMap();
    }

    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return mModel.getCameraMessageList();
    }

    @Override
    public int[] getDeviceCustomResolution() {
        return deviceCustomResolution;
    }

    @Override
    public ICameraMessageCenterModel.SelectModeEnum getSelectMode() {
        return mModel.getSelectMode();
    }

    @Override
    public boolean getSupportOSDByDevice() {
        // Returns false when the model is null instead of throwing.
        return mModel != null && mModel.getSupportOSDByDevice();
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return mModel.getWaitingDeleteMessageCount();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 8000: // 日历日期缓存成功
                mView.updateCalendarData(mModel.getCacheDateMap());
                break;
            case 8001: // 日历日期缓存失败
                CameraToastUtil.showToast(mContext, R.string.fail);
                break;
            case 2081: // 事件列表查询结束
                handleGetMotion(msg);
                break;
            case 8110: { // AI 标签查询结束
                // A non-Boolean obj, including null, counts as a failure in handleAiTags.
                handleAiTags(msg.obj);
            }
            break;
            case 8100: // 分类查询结束
                handleClassify();
                break;

            case 2085: // 删除事件结束
                // arg1 of 0 means the delete succeeded; any other value is reported as a failure.
                mView.deleteCallback(msg.arg1 == 0);
                break;
            default:
                break;
        }
        // The parent handler is called for every code, handled or not.
        return super.handleMessage(msg);
    }

    private void handleAiTags(Object obj) {
        boolean success = false;
        if(obj instanceof Boolean) {
            success = (boolean) obj;
        }
        mView.updateAITags(mModel.getMessageAiTags(), success);

    }

    private void handleClassify() {
        mView.updateClassifyData(mModel.getCameraMessageClassify());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    @Override
    public void queryAITags(String devId) {
        // Passes true, where the constructor's first query passes false.
        mModel.queryAITags(devId, true);
    }

    @Override
    public void queryCalendarData(int year, int month) {
        Map<String, List<String>> dateMap = getCacheDateMap();
        // The key is the four-digit year followed by a two-digit month, so month 7 gives "...07"
        // and month 11 gives "...11".
        String key = String.valueOf(year);
        if (month < 10) {
            key += "0" + String.valueOf(month);
        } else {
            key += String.valueOf(month);
        }
        // An empty or missing cache, or a month with no cached dates, goes to the model; only a
        // cached, non-empty month is shown right away.
        if (dateMap == null || dateMap.size() == 0) {
            mModel.queryDatesByMonth(year, month);
        } else {
            List<String> datekList = dateMap.get(key);
            if (datekList == null || datekList.size() == 0) {
                mModel.queryDatesByMonth(year, month);
            } else {
                mView.updateCalendarData(dateMap);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void queryMessageDataList(String yearMonthDay, boolean isShowLoading) {
        // The string must be yyyyMMdd, read in the device's time zone, so the stored millis mark
        // the start of that day for the device.
        DateFormat sf = new SimpleDateFormat("yyyyMMdd");
        try {
            sf.setTimeZone(CameraTimeUtil.getTimeZone(devId));
            long dateTime = sf.parse(yearMonthDay).getTime();
            selectedDate = dateTime;
            queryMessageListBySelectedDate(isShowLoading);
        } catch (ParseException px) {
            px.printStackTrace();
        }
    }

    @Override
    public void setSelectAiTags(String[] aiTags) {
        this.selectedAiTags = aiTags;
    }

    private void queryMessageDataList(long time) {
        //查询某天的事件列表
        long startDate = CalendarUtils.getTodayStart(time, timeZone);
        //开始时间
        long endDate = CalendarUtils.getTodayEnd(time, timeZone);
        //结束时间
        mModel.queryOtherDayMessageList((int) (startDate / 1000), (int) ((endDate - 1) / 1000),
                selectClassify != null ? selectClassify.getMsgCode() : null, selectedAiTags);

    }

    private void handleGetMotion(Message msg) {
        // Loading is hidden and the load-more guard is cleared on success and on failure alike, so
        // a failed page doesn't block later load-more calls.
        mView.hideLoading();
        isLoadingMore = false;
        if (msg.arg1 == 0) {
            //更新列表
            mView.updateMessageList(mModel.getCameraMessageList());
        } else {
            CameraToastUtil.showToast(mContext, R.string.fail);
        }
    }

    @Override
    public void setSelectClassify(CameraMessageClassifyBean cameraMessageClassifyBean) {
        selectClassify = cameraMessageClassifyBean;
        // Changing the classify reloads the currently selected day with the loading view.
        queryMessageListBySelectedDate(true);
    }

    @Override
    public void queryMessageListBySelectedDate(boolean isShowLoading) {
        if (isShowLoading) {
            mView.showLoading();
        }
        queryMessageDataList(selectedDate);
    }

    @Override
    public void queryMoreMessageDataList() {
        if (isLoadingMore) {
            L.d(TAG, "queryMoreMessageDataList isLoadingMore true");
            return;
        }
        // Does nothing until a day has been chosen by one of the queryMessageDataList methods.
        if (selectedDate > 0) {
            //加载所选日期的更多事件
            long startDate = CalendarUtils.getTodayStart(selectedDate, timeZone);
            //开始时间
            long endDate = CalendarUtils.getTodayEnd(selectedDate, timeZone);
            //结束时间
            isLoadingMore = mModel.queryCameraMessageList((int) (startDate / 1000), (int) ((endDate - 1) / 1000),
                    selectClassify != null ? selectClassify.getMsgCode() : null, selectedAiTags);

        }
    }

    @Override
    public void queryMessageDataList() {
        //查询当天的事件列表
        selectedDate = CalendarUtils.getCurrentTimeMillSeconds(timeZone);
        // Resets the selected day to now in the device zone before loading, so a later load-more
        // or classify change works on today.
        queryMessageListBySelectedDate(true);
    }

    @Override
    public void setSelectMode(ICameraMessageCenterModel.SelectModeEnum isSelectMode) {
        mModel.setSelectMode(isSelectMode);
        // SELECT_ALL puts every message in the delete list; each other mode empties it.
        switch (isSelectMode) {
            case SELECT_ALL:
                mModel.addAllDeleteMessageList();
                break;
            default:
                mModel.clearDeleteMessageList();
                break;
        }
    }

    @Override
    public void showMessageDetails(CameraMessageBean cameraMessageBean) {
        // A null bean is ignored before it reaches the model.
        if (cameraMessageBean == null) {
            return;
        }
        mModel.showMessageDetails(cameraMessageBean);
    }

    @Override
    public void switchDeleteMessageToList(CameraMessageBean cameraMessageBean) {
        mModel.switchDeleteMessageToList(cameraMessageBean);
    }

    private MediaType makeMediaType(CameraMessageBean cameraMessageBean) {
        if (cameraMessageBean.getAttachVideos() != null && cameraMessageBean.getAttachVideos().length > 0) {
            return MediaType.VIDEO;
        } else if (cameraMessageBean.getAttachAudios() != null && cameraMessageBean.getAttachAudios().length > 0) {
            return MediaType.VIDEO;
        } else if (cameraMessageBean.getAttachPics() != null && cameraMessageBean.getAttachPics().length() > 0) {
            return MediaType.PIC;
        }
        return MediaType.NA;
    }
}
