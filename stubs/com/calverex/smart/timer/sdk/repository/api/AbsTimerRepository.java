// Stand-in for the smart-home cloud SDK (com.calverex): base of timer repositories: the timer service and the device/group type of an id
package com.calverex.smart.timer.sdk.repository.api;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.timer.sdk.data.AbsTimerService;

public abstract class AbsTimerRepository {
    private final AbsTimerService mService;

    public AbsTimerRepository(AbsTimerService service) { mService = service; }

    public AbsTimerService getMService() { return mService; }

    /** An id of a known device is a device; any other id is taken as a group id. */
    public TimerDeviceTypeEnum getDeviceTypeEnum(String id) {
        return mService.getDeviceBean(id) != null ? TimerDeviceTypeEnum.DEVICE : TimerDeviceTypeEnum.GROUP;
    }
}
