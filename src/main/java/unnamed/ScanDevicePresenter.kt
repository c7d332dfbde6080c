/*
 * Merges device reports from several discovery paths into one map keyed by unique id and relays
 * the result to onActivatorScanCallback. Each listener method wraps its source object in a
 * ThingActivatorScanDeviceBean that carries exactly one scan type and one activation mode, then
 * hands both to addOrUpdateDevice. That method caches the raw object in
 * ScanRealDeviceDataDisposeOperator and looks for a known entry by id. For DeviceBean sources it
 * also tries the normalized mac or uuid. It then reports deviceFound, deviceUpdate or
 * deviceRepeat. Failures never enter the map and go straight to scanFailure.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.lowAndRemoveColon
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import java.util.concurrent.ConcurrentHashMap

class ScanDevicePresenter(
    val scanKey: ThingActivatorScanKey,
    val onActivatorScanCallback: ThingActivatorScanCallback
) : ScanDeviceListener {

    /**
     * Keyed by the uniqueId of the first report for a device. Later reports that match it,
     * directly or by mac or uuid, are merged into that entry, whose type lists grow in place.
     */
    val foundDevices = ConcurrentHashMap<String, ThingActivatorScanDeviceBean>()

    /**
     * Keyed by devId, as onDeviceFound is. Suppose the FREE_PWD report comes first and gets
     * deviceFound, then an EZ report with the same devId arrives. The lists become [FREE_PWD, EZ]
     * and [FREE_PASS, EZ] and deviceUpdate is sent. A second EZ report then gets deviceRepeat.
     */
    override fun onDeviceActivated(deviceBean: DeviceBean) {
        logInfo("onFoundFreePwd : name = ${deviceBean.getName()},devId = ${deviceBean.devId}")

        addOrUpdateDevice(
            ThingActivatorScanDeviceBean(
                deviceBean.devId,
                deviceBean.name,
                deviceBean.iconUrl,
                mutableListOf(ThingActivatorScanType.FREE_PWD),
                mutableListOf(ThingDeviceActiveModeEnum.FREE_PASS),
                deviceBean.productId
            ), deviceBean
        )
    }


    override fun onScanFailure(scanFailureBean: ThingActivatorScanFailureBean) {
        logInfo("onFoundError : $scanFailureBean")
        // Failures are not recorded in foundDevices and are forwarded unchanged.
        onActivatorScanCallback.scanFailure(scanFailureBean)
    }


    override fun onMatterDiscovered(thingMatterDiscovery: ThingMatterDiscovery) {
        logInfo("onFoundMatter : $thingMatterDiscovery")

        // The key is the discriminator value as text, so a Matter report whose discriminator
        // matches a known entry is treated as the same device.
        val uniqueId = thingMatterDiscovery.payload.discriminator.value
        val deviceName = thingMatterDiscovery.productName
        val deviceIcon = thingMatterDiscovery.iconUrlStr
        val isNewActiveUnsupported = thingMatterDiscovery.featureInfo.isCapabilityValueEnable(0)
        val scanDeviceBean = ThingActivatorScanDeviceBean(
            uniqueId.toString(), deviceName, deviceIcon,
            mutableListOf(ThingActivatorScanType.MATTER),
            mutableListOf(ThingDeviceActiveModeEnum.MATTER_DISCOVERY),
            isUpgrade = isNewActiveUnsupported,
            thingMatterDiscovery = thingMatterDiscovery
        )

        // The source here is not a DeviceBean, so addOrUpdateDevice matches only on the exact
        // uniqueId and skips the mac and uuid lookup.
        addOrUpdateDevice(scanDeviceBean, thingMatterDiscovery)
    }

    override fun onDeviceDiscovered(discoverDeviceData: ThingDiscoverDeviceData) {
        logInfo("onFoundBlueTooth : $discoverDeviceData")
        // uniqueId must be non-null here, since !! throws otherwise. A null or empty name or icon
        // is stored as "".
        addOrUpdateDevice(
            ThingActivatorScanDeviceBean(
                discoverDeviceData.uniqueId!!,
                if (discoverDeviceData.deviceName.isNullOrEmpty()) "" else discoverDeviceData.deviceName!!,
                if (discoverDeviceData.deviceIcon.isNullOrEmpty()) "" else discoverDeviceData.deviceIcon!!,
                mutableListOf(ThingActivatorScanType.BLUETOOTH),
                mutableListOf(discoverDeviceData.toActiveMode()),
                discoverDeviceData.scanDeviceBean?.productId,
                discoverDeviceData.isSupport5G,
                discoverDeviceData.isIpcDevice,
                bindLevel = discoverDeviceData.bindLevel,
                supportProductReplace = discoverDeviceData.supportProductReplace,
                priorProductId = discoverDeviceData.priorProductId
            ), discoverDeviceData
        )
    }

    /**
     * Reports without a lightningSearchBean are dropped with a debug log and no callback.
     * Otherwise that bean's uuid is the key and its pid the product id.
     */
    override fun onSearchDeviceFound(searchDeviceInfoBean: SearchDeviceInfoBean) {
        logInfo("onFoundLightning : $searchDeviceInfoBean")

        if (searchDeviceInfoBean.lightningSearchBean == null) {
            logd("lightningSearchBean is null", TAG)
            return
        }

        addOrUpdateDevice(
            ThingActivatorScanDeviceBean(
                searchDeviceInfoBean.lightningSearchBean.uuid,
                searchDeviceInfoBean.name,
                searchDeviceInfoBean.icon,
                mutableListOf(ThingActivatorScanType.LIGHTNING),
                mutableListOf(ThingDeviceActiveModeEnum.LIGHTNING),
                searchDeviceInfoBean.lightningSearchBean.pid,
            ), searchDeviceInfoBean
        )
    }

    /**
     * Reports without an hgwBean are dropped with a debug log and no callback. Otherwise the
     * gateway is keyed by gwId with activation mode WN.
     */
    override fun onSearchDeviceUpdated(searchDeviceInfoBean: SearchDeviceInfoBean) {
        logInfo("onFoundGateway : $searchDeviceInfoBean")

        if (searchDeviceInfoBean.hgwBean == null) {
            logd("hgwBean is null", TAG)
            return
        }

        addOrUpdateDevice(
            ThingActivatorScanDeviceBean(
                searchDeviceInfoBean.hgwBean.gwId,
                searchDeviceInfoBean.name,
                searchDeviceInfoBean.icon,
                mutableListOf(ThingActivatorScanType.LOCAL_GATEWAY),
                mutableListOf(ThingDeviceActiveModeEnum.WN),
                bindLevel = searchDeviceInfoBean.bindLevel
            ), searchDeviceInfoBean
        )
    }

    /**
     * Keyed by uuid rather than devId, and being a DeviceBean it can also match a known entry
     * through its normalized mac or uuid.
     */
    override fun onDeviceBound(deviceBean: DeviceBean) {
        logInfo("onFoundSub : name = ${deviceBean.getName()},devId = ${deviceBean.devId}")
        addOrUpdateDevice(
            ThingActivatorScanDeviceBean(
                deviceBean.getUuid(),
                deviceBean.name,
                deviceBean.iconUrl,
                mutableListOf(ThingActivatorScanType.SUB),
                mutableListOf(ThingDeviceActiveModeEnum.SUB),
                deviceBean.productId
            ), deviceBean
        )
    }

    /**
     * Builds the same bean as onDeviceDiscovered, but without logging. The scan type is again
     * BLUETOOTH, so for a device already known through Bluetooth this ends in deviceRepeat with
     * the old bean. Only the cached raw data is refreshed.
     */
    override fun onDiscoverDataUpdated(discoverDeviceData: ThingDiscoverDeviceData) {
        addOrUpdateDevice(
            ThingActivatorScanDeviceBean(
                discoverDeviceData.uniqueId!!,
                if (discoverDeviceData.deviceName.isNullOrEmpty()) "" else discoverDeviceData.deviceName!!,
                if (discoverDeviceData.deviceIcon.isNullOrEmpty()) "" else discoverDeviceData.deviceIcon!!,
                mutableListOf(ThingActivatorScanType.BLUETOOTH),
                mutableListOf(discoverDeviceData.toActiveMode()),
                discoverDeviceData.scanDeviceBean?.productId,
                discoverDeviceData.isSupport5G,
                discoverDeviceData.isIpcDevice,
                bindLevel = discoverDeviceData.bindLevel,
                supportProductReplace = discoverDeviceData.supportProductReplace,
                priorProductId = discoverDeviceData.priorProductId
            ), discoverDeviceData
        )
    }

    override fun onDeviceFound(deviceBean: DeviceBean) {
        logInfo("onFoundEzDevice : name = ${deviceBean.getName()},devId = ${deviceBean.devId}")
        addOrUpdateDevice(
            ThingActivatorScanDeviceBean(
                deviceBean.devId, deviceBean.name, deviceBean.iconUrl,
                mutableListOf(ThingActivatorScanType.EZ),
                mutableListOf(ThingDeviceActiveModeEnum.EZ),
                deviceBean.productId
            ), deviceBean
        )
    }

    /**
     * Keyed by uuid with scan type and mode GW_ROUTER, and like the other DeviceBean sources it
     * can match by mac or uuid.
     */
    override fun onDeviceRemoved(deviceBean: DeviceBean) {
        logInfo("onFoundGwRouter : name = ${deviceBean.getName()},devId = ${deviceBean.devId}")
        addOrUpdateDevice(
            ThingActivatorScanDeviceBean(
                deviceBean.uuid,
                deviceBean.name,
                deviceBean.iconUrl,
                mutableListOf(ThingActivatorScanType.GW_ROUTER),
                mutableListOf(ThingDeviceActiveModeEnum.GW_ROUTER),
                deviceBean.productId

            ), deviceBean
        )
    }

    /**
     * Maps each listed Bluetooth activation type to the activation mode of the same name. Any type
     * not listed, including a missing one, falls back to SINGLE_BLE.
     */
    fun ThingDiscoverDeviceData.toActiveMode() = when (deviceType) {
        ThingDeviceBlueActiveTypeEnum.SINGLE_BLE -> ThingDeviceActiveModeEnum.SINGLE_BLE
        ThingDeviceBlueActiveTypeEnum.BLE_WIFI -> ThingDeviceActiveModeEnum.BLE_WIFI
        ThingDeviceBlueActiveTypeEnum.MESH_GW -> ThingDeviceActiveModeEnum.MESH_GW
        ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB -> ThingDeviceActiveModeEnum.SIGMESH_SUB
        ThingDeviceBlueActiveTypeEnum.MESH_SUB -> ThingDeviceActiveModeEnum.MESH_SUB
        ThingDeviceBlueActiveTypeEnum.ZIGBEE_SUB -> ThingDeviceActiveModeEnum.ZIGBEE_SUB
        ThingDeviceBlueActiveTypeEnum.MULT_BLE -> ThingDeviceActiveModeEnum.MULT_BLE
        ThingDeviceBlueActiveTypeEnum.MULT_MODE -> ThingDeviceActiveModeEnum.MULT_MODE
        ThingDeviceBlueActiveTypeEnum.REPLACE_PID_MULT_MODE -> ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
        ThingDeviceBlueActiveTypeEnum.LIGHTNING -> ThingDeviceActiveModeEnum.LIGHTNING
        ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST -> ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST
        ThingDeviceBlueActiveTypeEnum.BLE_CAT1 -> ThingDeviceActiveModeEnum.BLE_CAT1
        ThingDeviceBlueActiveTypeEnum.BEACON -> ThingDeviceActiveModeEnum.BEACON
        ThingDeviceBlueActiveTypeEnum.BLE_WIRED -> ThingDeviceActiveModeEnum.BLE_WIRED
        else -> ThingDeviceActiveModeEnum.SINGLE_BLE
    }

    /**
     * Only the in-memory list is reset, not ScanRealDeviceDataDisposeOperator. The next report for a device is sent
     * as deviceFound again.
     */
    fun clearDevices() {
        foundDevices.clear()
   }

    fun logInfo(msg: String) {
        // Every listener method logs under this tag, while the null checks log under TAG.
        logi(msg, "scanDeviceInnerPresenter")
    }

    /**
     * The lock covers lookup, insert and list mutation together, so two concurrent calls for the
     * same new id cannot both produce deviceFound.
     */
    @Synchronized
    fun addOrUpdateDevice(bean: ThingActivatorScanDeviceBean, realDeviceBean: Any) {
        // The raw object is cached before any match check, so even a report that ends in
        // deviceRepeat refreshes the cached data for its uniqueId.
        ScanRealDeviceDataDisposeOperator.cacheDevice(bean.uniqueId, realDeviceBean)
        var knownBean: ThingActivatorScanDeviceBean? = foundDevices[bean.uniqueId]

        // The same device may already be known under its normalized mac or uuid
        if (knownBean == null && realDeviceBean is DeviceBean) {
            // The normalized mac is cached as an extra key even when no entry matches. New entries
            // are stored only under bean.uniqueId, so this lookup hits only when an earlier report
            // used that normalized value as its uniqueId.
            if (!realDeviceBean.mac.isNullOrEmpty()) {
                val unifyMac = realDeviceBean.mac.lowAndRemoveColon()
                knownBean = foundDevices[unifyMac]
                ScanRealDeviceDataDisposeOperator.cacheDevice(unifyMac, realDeviceBean)
            }
            // The uuid is tried only when the mac is absent or found nothing.
            if (knownBean == null && !realDeviceBean.getUuid().isNullOrEmpty()) {
                val unifyUuid = realDeviceBean.getUuid().lowAndRemoveColon()
                knownBean = foundDevices[unifyUuid]
                ScanRealDeviceDataDisposeOperator.cacheDevice(unifyUuid, realDeviceBean)

            }
        }

        if (knownBean != null) {
            val typeList = knownBean.scanDeviceTypeList
            // Only element 0 is compared, because every listener builds single-element lists. An
            // empty list would make this index throw.
            if (typeList.contains(bean.scanDeviceTypeList[0])) {
                onActivatorScanCallback.deviceRepeat(knownBean)
                return
            } else {
                typeList.add(bean.scanDeviceTypeList[0])
                val activeList = knownBean.supprotActivatorTypeList
                // The mode is added only if absent, because different scan types can share one.
                // For example, LIGHTNING comes from both the lightning search and the Bluetooth
                // mapping.
                if (!activeList.contains(bean.supprotActivatorTypeList[0])) {
                    activeList.add(bean.supprotActivatorTypeList[0])
                }
                // The callback receives the known bean mutated in place. Name, icon and other
                // fields from the new report are not applied.
                onActivatorScanCallback.deviceUpdate(knownBean)
            }
        } else {
            // A new device is stored only under its own uniqueId, never under the mac or uuid
            // aliases cached above.
            foundDevices[bean.uniqueId] = bean
            onActivatorScanCallback.deviceFound(bean)
        }
    }

    companion object {
        /**
         * Used only by the debug logs for a missing lightningSearchBean or hgwBean.
         */
        private const val TAG: String = "ScanDeviceDisposePrenter"
    }

}
