// Stand-in for the smart-home camera SDK (com.calverex): a camera's alarm messages in the cloud
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean;

import java.util.ArrayList;
import java.util.List;

public interface IThingCameraMessage {
    /** The video fragments of the event whose file names start with prefix. */
    void getEventFileList(String devId, long prefix, IThingResultCallback<ArrayList<CameraMessageFileBean>> callback);

    void queryMessageClassify(String devId, IThingResultCallback<List<CameraMessageClassifyBean>> callback);

    /** Days (1..31) of a month that have messages, in the device's time zone. */
    void queryAlarmDetectionDaysByMonth(String devId, int year, int month, IThingResultCallback<List<String>> callback);

    /** Messages of [startTime, endTime] (seconds), newest first, optionally of the codes / AI tags, one page. */
    void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, String[] aiTags, int offset,
                                      int limit, IThingResultCallback<List<CameraMessageBean>> callback);

    void deleteAlarmDetectionMessageList(String devId, List<String> ids, IThingResultCallback<Boolean> callback);
}
