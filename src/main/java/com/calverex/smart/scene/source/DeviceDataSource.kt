package com.calverex.smart.scene.source

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean

/** Devices as the home SDK has them cached. */
class DeviceDataSource {
    fun getDevice(devId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
}
