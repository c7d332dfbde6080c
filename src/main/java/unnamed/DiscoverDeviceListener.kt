package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData

/**
 * Receives a newly discovered device and later updates to a device's discovery data.
 */
interface DiscoverDeviceListener {
    fun onDeviceDiscovered(device: ThingDiscoverDeviceData)

    fun onDiscoveryUpdated(device: ThingDiscoverDeviceData)
}
