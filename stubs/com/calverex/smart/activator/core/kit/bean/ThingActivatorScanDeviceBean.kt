// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a device found by a scan
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

class ThingActivatorScanDeviceBean @JvmOverloads constructor(
    var uniqueId: String,
    var name: String? = null,
    var icon: String? = null,
    var scanDeviceTypeList: MutableList<ThingActivatorScanType> = mutableListOf(),
    var supprotActivatorTypeList: MutableList<ThingDeviceActiveModeEnum> = mutableListOf(),
    var pid: String? = null,
    var isSupport5G: Boolean = false,
    var isIpcDevice: Boolean = false,
    var bindLevel: Int = 0,
    var supportProductReplace: Boolean = false,
    var priorProductId: String? = null,
    var categroyPid: String? = null,
    var isUpgrade: Boolean = false,
    var thingMatterDiscovery: ThingMatterDiscovery? = null,
) {
    override fun toString(): String = "ThingActivatorScanDeviceBean(uniqueId=$uniqueId, name=$name, scanDeviceTypeList=$scanDeviceTypeList)"
}
