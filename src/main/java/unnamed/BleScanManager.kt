/*
 * Keeps one shared BLE scan running for many callers at once. Each caller registers a response
 * with addScanResponse, and a single callback object fans every scan result out to all registered
 * responses. When the scan stops, responses that also implement ThingBleScanResponse get the stop
 * message and the list is emptied. The recorded start time and timeout decide whether a new
 * request restarts the scan, and removing the last response stops the scan and resets both.
 */
package unnamed

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleOperator
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ThingBleScanResponse
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingBlePlugin

object BleScanManager {
    private var bleOperator: IThingBleOperator? = null
    /**
     * Responses registered by callers; emptied when the scan stops or as each one is removed.
     */
    private val scanResponses: MutableList<BleScanResponse> = ArrayList()
    private var scanStartTime: Long = 0
    /**
     * Zero means no scan is being tracked, so the next addScanResponse always starts one.
     */
    private var scanTimeout: Long = 0

    // Shared scan callback that dispatches to every registered response
    private val scanCallback = object : ThingBleScanResponse {
        override fun onResult(scanDeviceBean: ScanDeviceBean) {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "scan device onResult: $scanDeviceBean")
            for (response in scanResponses) {
                response.onResult(scanDeviceBean)
            }
        }

        override fun onScanStart() {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "onScanStart")
        }

        override fun onScanStop(msg: String) {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "onScanStop: $msg")
            for (response in scanResponses) {
                if (response is ThingBleScanResponse) {
                    response.onScanStop(msg)
                }
            }
            scanResponses.clear()
        }
    }

    fun addScanResponse(leScanSetting: LeScanSetting, response: BleScanResponse) {
        scanResponses.add(response)
        // Restart the scan only when the new timeout outlasts the remaining time of the running scan
        if (scanTimeout == 0L || leScanSetting.timeout > scanTimeout - (System.currentTimeMillis() - scanStartTime)) {
            scanTimeout = leScanSetting.timeout
            scanStartTime = System.currentTimeMillis()
            getBleOperator()?.startLeScan(leScanSetting, scanCallback)
        }
    }

    fun removeScanResponse(response: BleScanResponse?) {
        if (!scanResponses.isNullOrEmpty()) {
            response?.let { resp ->
                resp.run {
                    scanResponses.remove(resp)
                    if (scanResponses.isEmpty()) {
                        // Uses the cached operator without resolving it, then resets the timing so
                        // the next registration starts a new scan.
                        bleOperator?.stopLeScan()
                        scanStartTime = 0
                        scanTimeout = 0
                    }
                }
            }
        }
    }

    fun getBleOperator(): IThingBleOperator? {
        if (bleOperator == null) {
            // Resolved lazily from the BLE plugin service; if the service is absent it stays null,
            // is looked up again on the next call, and addScanResponse records timing without
            // starting a scan.
            bleOperator = PluginManager.service(IThingBlePlugin::class.java)?.let { resp ->
                resp.getThingBleOperator()
            }
        }
        return bleOperator
    }
}
