package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

/**
 * The message centre list, told by CameraMessageCenterPresenter.
 */
public interface ICameraMessageCenterView {
    void showLoading();

    void hideLoading();

    /** Days with messages: "yyyyMM" to its days ("dd"). */
    void updateCalendarData(Map<String, List<String>> dateMap);

    void updateMessageList(List<CameraMessageBean> list);

    void updateClassifyData(List<CameraMessageClassifyBean> list);

    void updateAITags(List<String> aiTags, boolean success);

    void deleteCallback(boolean success);
}
