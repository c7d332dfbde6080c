/*
 * Sends device timer and time zone requests: each method builds ApiParams for one API, adds post
 * fields and starts asyncRequest. updateTimeZone passes no listener or result class, so callers
 * get no result back from it.
 */
package device.timer

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum

class TimerApi : Business() {

    /**
     * 更新设备时区ID
     * @param deviceId 设备ID
     * @param timezoneId 时区 ID
     */
    fun updateTimeZone(deviceId: String, timezoneId: String) {
        val apiParams = ApiParams("thing.m.device.timezone.update", "1.0")
        apiParams.putPostData("devId", deviceId)
        apiParams.putPostData("timezoneId", timezoneId)
        asyncRequest(apiParams)
    }


    /**
     * 查询定时支持信息
     */
    fun checkTimerNotice(
        bizId: String,
        timerTypeEnum: TimerTypeEnum,
        listener: Business.ResultListener<Boolean>
    ) {
        val apiParams = ApiParams("thing.m.timer.support.notice", "2.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("bizId", bizId)
        // The enum is reduced to a number: TimerTypeEnum.DEVICE sends bizType 0, and any other
        // value sends 1.
        apiParams.putPostData(
            "bizType",
            if (timerTypeEnum == TimerTypeEnum.DEVICE) 0 else 1
        )
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * 获取UTC时间定时列表
     */
    fun queryUtcTimerList(
        deviceId: String,
        timerIds: String,
        listener: Business.ResultListener<BleTimerUTCBean>
    ) {
        val apiParams = ApiParams("thing.m.timer.clean.local.list", "1.0")
        apiParams.putPostData("devId", deviceId)
        // timerIds is sent as one string exactly as given, so joining several IDs is left to the
        // caller.
        apiParams.putPostData("timerIds", timerIds)
        asyncRequest(apiParams, BleTimerUTCBean::class.java, listener)
    }

}
