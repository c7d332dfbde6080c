/*
 * Implements the activator entry points as a singleton. Each call is delegated to the core kit's
 * activators, and ScanRealDeviceDataDisposeOperator resolves scan beans to their cached discovery
 * or device data. Calls share no state apart from resetHelper. Device removal and reset also drop
 * the matching cache entries.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.inter.IThingActivator
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

internal object ThingActivatorImpl : IThingActivator {

    /**
     * Used only by resetDeviceList.
     */
    private val resetHelper = ActivatorDeviceBusiness()

    override fun newThingActiveManager(): IThingActiveManager {
        // Each call returns a new, independent ActiveManager.
        return ActiveManager()
    }

    /**
     * Nothing happens unless the scan bean resolves to a device bean. The cache entry is removed
     * only after the device removal succeeds; on error it stays.
     */
    override fun removeSubDevice(bean: ThingActivatorScanDeviceBean) {
        ScanRealDeviceDataDisposeOperator.takeDeviceBean(bean)?.let {
            val devId = it.devId
            ThingActivatorDeviceCoreKit.newDeviceInstance(devId)
                .removeDevice(object : IResultCallback {
                    override fun onSuccess() {
                        ScanRealDeviceDataDisposeOperator.removeCachedDevice(bean.uniqueId)
                    }

                    override fun onError(code: String, error: String) {
                    }
                })
        }
    }

    override fun changeZigBeeSubToOldModel(
        scanDeviceList: List<ThingActivatorScanDeviceBean>, callback: IResultCallback
    ) {
        // An empty list returns without calling the callback.
        if (scanDeviceList.isEmpty()) {
            loge("scanDeviceList is null")
            return
        }
        // One conversion call is made per entry that has discovery data, and all of them share the
        // same callback, so it may fire once per device.
        scanDeviceList.forEach {
            val thingDiscoverDeviceData = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(it)
            thingDiscoverDeviceData?.let { data ->
                val bean = MultiModeActivatorBean()
                val scanDeviceBean = data.scanDeviceBean
                if (scanDeviceBean == null) {
                    loge("scanDevicebean is null")
                    // This skips only this entry; later entries are still processed.
                    return@forEach
                }
                bean.uuid = scanDeviceBean.uuid
                bean.address = scanDeviceBean.address
                bean.deviceType = scanDeviceBean.deviceType
                // Fixed 10 second timeout for each device, in milliseconds.
                bean.timeout = 10 * 1000L
                ThingActivatorDeviceCoreKit.getActivator()
                    .newMultiModeActivator().changeZigBeeSubToOldModel(bean, callback)
            }
        }

    }

    override fun resetDeviceList(tokens: List<String>, devIdList: List<String>) {
        // Keeps characters 2 through 9 of each token, so "AB12345678XY" yields "12345678".
        val list = tokens.mapNotNull {
            try {
                val temp = it.substring(2, 10)
                if (TextUtils.isEmpty(temp)) {
                    return@mapNotNull null
                }
                return@mapNotNull temp
            } catch (_: Exception) {
                // A token shorter than 10 characters throws and is skipped.
                return@mapNotNull null
            }
        }
        // Devices are fetched, and the devIdList cache entries cleared, only if at least one token
        // gave a fragment.
        if (list.isNotEmpty()) {
            resetHelper.fetchDeviceInfos(list, devIdList)
            devIdList.forEach {
                ScanRealDeviceDataDisposeOperator.removeCachedDevice(it)
            }
        }
    }

    /**
     * Each bean maps to its lightning search bean, or to null when it has no search info. An empty
     * list skips the cancel call.
     */
    override fun canelLightningDeviceStatus(devList: List<ThingActivatorScanDeviceBean>) {
        if (devList.isNotEmpty()) {
            ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()
                .cancel(devList.map { ScanRealDeviceDataDisposeOperator.getSearchDeviceInfo(it)?.lightningSearchBean }.toList())
        }
    }
}
