package device.timer2

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.ThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.data.IThingTimerProxy

/**
 * The app side of the timer pages: timers go to the SDK's timer service, devices to the SDK, and
 * Bluetooth timers connect through the SDK's BLE manager. The time zone starts as the phone's.
 */
class TimerProxy : AbsTimerService(), IThingTimerProxy {
    private var zoneId: String = ThingCommonUtil.getTimeZoneId()

    override fun addTimer2(builder: ThingTimerBuilder, callback: IThingDataCallback<String>) = addTimer(builder, callback)

    override fun updateTimeZone(timezoneId: String, callback: IResultCallback) {
        zoneId = timezoneId
        callback.onSuccess()
    }

    override fun getTimezoneId(): String = zoneId

    override fun getIDevicePlugin(devId: String): IThingDevice? = ThingHomeSdk.newDeviceInstance(devId)

    override fun getProductBean(productId: String?): ProductBean? = null

    override fun getBleManager(): IThingBleManager = ThingBleManager.getInstance()

    override fun connectBleDevice(builders: List<BleConnectBuilder>) = getBleManager().connectBleDevice(builders)
}
