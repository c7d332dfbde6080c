/*
 * Defines the callbacks that a device scan uses to report results. They cover activation, binding,
 * failure, found and removed devices, discovery data and its updates, search-device info and its
 * updates, and Matter discoveries.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

interface ScanDeviceListener {

    fun onDeviceActivated(deviceBean: DeviceBean)

    /**
     * The failure bean carries the scan type and an error code; free-password scanning, for
     * example, sends FREE_PWD here.
     */
    fun onScanFailure(failureBean: ThingActivatorScanFailureBean)

    fun onMatterDiscovered(discovery: ThingMatterDiscovery)

    fun onDeviceDiscovered(thingDiscoverDeviceData: ThingDiscoverDeviceData)

    fun onSearchDeviceFound(searchDeviceInfoBean: SearchDeviceInfoBean)

    fun onSearchDeviceUpdated(searchDeviceInfoBean: SearchDeviceInfoBean)

    fun onDeviceBound(deviceBean: DeviceBean)

    fun onDiscoverDataUpdated(thingDiscoverDeviceData: ThingDiscoverDeviceData)

    fun onDeviceFound(deviceBean: DeviceBean)

    fun onDeviceRemoved(deviceBean: DeviceBean)
}
