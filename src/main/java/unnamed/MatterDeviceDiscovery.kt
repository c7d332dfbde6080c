/*
 * Feeds Matter devices found by the core kit's discovery instance into the scan callback,
 * forwarding each non-null discovery to mScanInnerCallback.onMatterDiscovered. When
 * matterDiscoverInstance is null, starting and stopping scans do nothing.
 */
package unnamed

import com.calverex.sdk.matter.activator.IDynamicDiscoveryListener
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

class MatterDeviceDiscovery: ScanActivator() {

    /**
     * The instance is read once, when this object is built.
     */
    private val matterActivator = ThingActivatorDeviceCoreKit.matterDiscoverInstance

    override fun startScanning() {
        logi("matter startDiscovery")
        matterActivator?.let {
            it.startDiscovery(object : IDynamicDiscoveryListener {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    loge("matter onError : $errorCode , $errorMsg")
                    // On error discovery is stopped, and nothing is reported to mScanInnerCallback.
                    matterActivator?.stopDiscovery()
                }

                override fun onFound(discovery: ThingMatterDiscovery?) {
                    logi("matter onFound + $discovery")
                    // Null discoveries are dropped without a callback.
                    discovery?.let { mScanInnerCallback.onMatterDiscovered(it) }
                }
            })
        }
    }

    override fun stopScanning() {
        matterActivator?.stopDiscovery()
    }

}
