/*
 * Starts a Bluetooth scan for the types in the inherited scan builder and relays each discovered
 * or updated device to the inner scan callback. The scanner gets the builder's timeout and an
 * optional device_type extension. The same scanCallback object is used to obtain the scanner,
 * receive results and stop the scan.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi

class BlueToothScanUseCase : ScanActivator() {

    var scanCallback: DiscoverDeviceListener = object : DiscoverDeviceListener {
        override fun onDeviceDiscovered(deviceBean: ThingDiscoverDeviceData) {
            mScanInnerCallback.onDeviceDiscovered(deviceBean)
        }

        override fun onDiscoveryUpdated(deviceBean: ThingDiscoverDeviceData) {
            mScanInnerCallback.onDiscoverDataUpdated(deviceBean)
        }
    }

    override fun startScanning() {
        val bluetoothScanTypeList = mScanBuilder.blueToothScanTypeList
        // A null or empty type list only logs and returns, so no scanner is requested and no
        // callback fires.
        if (bluetoothScanTypeList.isNullOrEmpty()) {
            loge("blueToothScanTypeList is null!!!")
            return
        }
        val extensions = mScanBuilder.extensions
        val deviceType = extensions?.get("device_type") as String?
        logi("deviceType = $deviceType")
        ScanManager.getScanner(scanCallback)
            .startBlueScan(
                mScanBuilder.blueToothScanTypeList,
                mScanBuilder.millisTimeout,
                deviceType,
                scanCallback
            )
    }

    override fun stopScanning() {
        logd("stop ${BlueToothScanUseCase::class.java.simpleName} scan !!")
        ScanManager.stopScan(scanCallback)
    }
}
