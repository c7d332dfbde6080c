package com.calverex.smart.ipc.messagecenter.model;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

/**
 * The message centre's model. Results go to the presenter's handler: 8000/8001 month days, 2081 a list page
 * (arg1 0 ok), 8100 categories, 8110 AI tags (obj: success), 2085 delete (arg1 0 ok).
 */
public interface ICameraMessageCenterModel {
    enum SelectModeEnum {
        UN_EDIT,
        EDIT,
        SELECT_ALL
    }

    void setSelectMode(SelectModeEnum mode);

    SelectModeEnum getSelectMode();

    void queryCameraMessageClassify(String devId);

    List<CameraMessageClassifyBean> getCameraMessageClassify();

    void queryAITags(String devId, boolean refresh);

    List<String> getMessageAiTags();

    boolean isInitCamera();

    void queryDatesByMonth(int year, int month);

    Map<String, List<String>> getCacheDateMap();

    /** First page of [startTime, endTime] (s). */
    void queryOtherDayMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags);

    /** Next page of the same range; false when there is nothing more to load. */
    boolean queryCameraMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags);

    List<CameraMessageBean> getCameraMessageList();

    boolean disableClickSeeMore();

    boolean getSupportOSDByDevice();

    void switchDeleteMessageToList(CameraMessageBean bean);

    void addAllDeleteMessageList();

    void clearDeleteMessageList();

    int getWaitingDeleteMessageCount();

    void deleteChooseMessages();

    void showMessageDetails(CameraMessageBean bean);

    void onDestroy();
}
