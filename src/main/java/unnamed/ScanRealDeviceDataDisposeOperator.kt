/*
 * Keeps a process-wide cache of scanned device beans, with one map for each bean kind, all keyed
 * by the device's unique id. cacheDevice picks the map from the runtime type of the bean it is
 * given. The lookups take a ThingActivatorScanDeviceBean and use its uniqueId. Activated
 * DeviceBeans are taken out when read, while the other kinds stay in place until they are removed.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

/**
 * 按设备唯一标识缓存扫描到的各类设备bean，以及激活完成后的设备bean
 */
object ScanRealDeviceDataDisposeOperator {

    private val searchDeviceInfoMap: MutableMap<String, SearchDeviceInfoBean> = mutableMapOf()
    private val discoverDataMap: MutableMap<String, ThingDiscoverDeviceData> = mutableMapOf()
    private val deviceBeanMap: MutableMap<String, DeviceBean> = mutableMapOf()
    private val matterDiscoveryMap: MutableMap<String, ThingMatterDiscovery> = mutableMapOf()

    /**
     * 取到激活完成后的设备bean
     */
    fun takeDeviceBean(bean: ThingActivatorScanDeviceBean): DeviceBean? {
        // Removes the bean as it returns it, so only the first call for an id gets the device and
        // later calls get null.
        return deviceBeanMap.remove(bean.uniqueId)
    }

    fun removeCachedDevice(uniqueId: String) {
        logi("ScanRealDeviceDataDisposeOperator remove id = $uniqueId")
        searchDeviceInfoMap.remove(uniqueId)
        discoverDataMap.remove(uniqueId)
        deviceBeanMap.remove(uniqueId)
    }

    /**
     * One id can have entries in several maps at once; caching the same kind again for that id
     * replaces the earlier bean, and a bean of any other type is only logged.
     */
    fun cacheDevice(uniqueId: String, bean: Any) {
        when (bean) {
            is SearchDeviceInfoBean -> {
                searchDeviceInfoMap[uniqueId] = bean
            }

            is ThingDiscoverDeviceData -> {
                discoverDataMap[uniqueId] = bean
            }

            is DeviceBean -> {
                deviceBeanMap[uniqueId] = bean
            }

            is ThingMatterDiscovery -> {
                matterDiscoveryMap[uniqueId] = bean
            }

            else -> {
                loge("dont support is type device!!!", ScanRealDeviceDataDisposeOperator::class.java.simpleName)
            }
        }
    }

    /**
     * Reads without removing, so repeated calls return the same entry until removeCachedDevice is
     * called for that id.
     */
    fun getDiscoverDeviceData(bean: ThingActivatorScanDeviceBean): ThingDiscoverDeviceData? {
        return discoverDataMap[bean.uniqueId]
    }

    fun getSearchDeviceInfo(bean: ThingActivatorScanDeviceBean): SearchDeviceInfoBean? {
        return searchDeviceInfoMap[bean.uniqueId]
    }

    fun getMatterDiscovery(bean: ThingActivatorScanDeviceBean): ThingMatterDiscovery? {
        return matterDiscoveryMap[bean.uniqueId]
    }
}
