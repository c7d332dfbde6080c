// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, what a BLE scan and the product lookup found of a device
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.android.ble.api.ScanDeviceBean

class ThingDiscoverDeviceData @JvmOverloads constructor(
    var scanDeviceBean: ScanDeviceBean?,
    var deviceName: String? = null,
    var deviceIcon: String? = null,
    var whetherHasAuth: Boolean = true,
    var supportPlugPlay: Boolean = false,
    var isSupport5G: Boolean = false,
    var isIpcDevice: Boolean = false,
    var isAppExcludedDevice: Boolean = false,
    var bindLevel: Int = 0,
    var priorProductId: String? = null,
    var supportProductReplace: Boolean = false,
) {
    /** The device's uuid, or its scan id when it has none. */
    val uniqueId: String?
        get() = scanDeviceBean?.uuid ?: scanDeviceBean?.id

    /** The pairing kind its advertisement announces. */
    val deviceType: ThingDeviceBlueActiveTypeEnum
        get() = ThingDeviceBlueActiveTypeEnum.from(scanDeviceBean?.deviceType ?: 0)

    override fun toString(): String = "ThingDiscoverDeviceData(uniqueId=$uniqueId, deviceName=$deviceName, deviceType=$deviceType)"
}
