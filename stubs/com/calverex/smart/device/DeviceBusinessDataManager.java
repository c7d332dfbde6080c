// Stand-in for the smart-home cloud SDK (com.calverex): hands out the device business managers
package com.calverex.smart.device;

import com.calverex.smart.device.timer.IDeviceTimerManager;

public class DeviceBusinessDataManager {
    private static final DeviceBusinessDataManager INSTANCE = new DeviceBusinessDataManager();

    public static DeviceBusinessDataManager getInstance() { return INSTANCE; }

    public IDeviceTimerManager getDeviceTimerManager() { return new device.timer.TimerManager(); }
}
