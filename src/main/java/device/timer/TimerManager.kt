/*
 * Implements IDeviceTimerManager by forwarding each call unchanged to the TimerApi held in
 * timerApi, and forwards onDestroy to that same instance.
 */
package device.timer

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.timer.IDeviceTimerManager
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum

class TimerManager : IDeviceTimerManager {

    /**
     * This field is exposed as a Java field. If it is set to null, every call is skipped through
     * ?. and listeners are never called.
     */
    @JvmField
    var timerApi: TimerApi? = TimerApi()

    override fun onDestroy() {
        timerApi?.onDestroy()
    }

    override fun updateDeviceTimeZone(deviceId: String, timezoneId: String) {
        timerApi?.updateTimeZone(deviceId, timezoneId)
    }

    override fun isSupportTimerNotice(
        bizId: String,
        timerTypeEnum: TimerTypeEnum,
        listener: Business.ResultListener<Boolean>
    ) {
        timerApi?.checkTimerNotice(bizId, timerTypeEnum, listener)
    }

    override fun getUTCTimerList(
        deviceId: String,
        timerIds: String,
        listener: Business.ResultListener<BleTimerUTCBean>
    ) {
        timerApi?.queryUtcTimerList(deviceId, timerIds, listener)
    }
}
