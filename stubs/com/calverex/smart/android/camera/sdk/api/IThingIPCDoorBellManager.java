// Stand-in for the smart-home cloud SDK (com.calverex): doorbell calls
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;

public interface IThingIPCDoorBellManager {
    void addObserver(ThingSmartDoorBellObserver observer);

    void removeObserver(ThingSmartDoorBellObserver observer);

    void generateCallModel(String devId, String extra, String messageId, long time);

    ThingDoorBellCallModel getCallModelByMessageId(String messageId);

    void answerDoorBellCall(String messageId);

    void hangupDoorBellCall(String messageId);

    void refuseDoorBellCall(String messageId);

    void setDoorbellRingTimeOut(int seconds);

    void setIgnoreWhenCalling(boolean ignore);
}
