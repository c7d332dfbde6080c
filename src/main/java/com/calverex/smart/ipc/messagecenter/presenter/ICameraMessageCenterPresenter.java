package com.calverex.smart.ipc.messagecenter.presenter;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;

import java.util.List;
import java.util.Map;

/**
 * The message centre's presenter: days, lists, filters, selection and delete.
 */
public interface ICameraMessageCenterPresenter {
    boolean checkCameraInit();

    void deleteChooseMessages();

    boolean disableClickSeeMore();

    Map<String, List<String>> getCacheDateMap();

    List<CameraMessageBean> getCameraMessageList();

    int[] getDeviceCustomResolution();

    ICameraMessageCenterModel.SelectModeEnum getSelectMode();

    boolean getSupportOSDByDevice();

    int getWaitingDeleteMessageCount();

    void queryAITags(String devId);

    void queryCalendarData(int year, int month);

    void queryMessageDataList(String yearMonthDay, boolean isShowLoading);

    void setSelectAiTags(String[] aiTags);

    void setSelectClassify(CameraMessageClassifyBean cameraMessageClassifyBean);

    void queryMessageListBySelectedDate(boolean isShowLoading);

    void queryMoreMessageDataList();

    void queryMessageDataList();

    void setSelectMode(ICameraMessageCenterModel.SelectModeEnum isSelectMode);

    void showMessageDetails(CameraMessageBean cameraMessageBean);

    void switchDeleteMessageToList(CameraMessageBean cameraMessageBean);

    void onDestroy();
}
