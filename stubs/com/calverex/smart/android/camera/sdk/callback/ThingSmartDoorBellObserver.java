// Stand-in for the smart-home cloud SDK (com.calverex): doorbell call events
package com.calverex.smart.android.camera.sdk.callback;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public abstract class ThingSmartDoorBellObserver {
    public abstract void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel callModel, DeviceBean deviceBean);

    public abstract void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel callModel);

    public abstract void doorBellCallDidCanceled(ThingDoorBellCallModel callModel, boolean isTimeOut);

    public abstract void doorBellCallDidHangUp(ThingDoorBellCallModel callModel);
}
