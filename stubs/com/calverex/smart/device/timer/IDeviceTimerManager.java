// Stand-in for the smart-home cloud SDK (com.calverex): the device timer manager contract
package com.calverex.smart.device.timer;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.home.sdk.constant.TimerTypeEnum;

public interface IDeviceTimerManager {
    void getUTCTimerList(String deviceId, String timerIds, Business.ResultListener<BleTimerUTCBean> listener);
    void isSupportTimerNotice(String bizId, TimerTypeEnum timerTypeEnum, Business.ResultListener<Boolean> listener);
    void onDestroy();
    void updateDeviceTimeZone(String deviceId, String timezoneId);
}
