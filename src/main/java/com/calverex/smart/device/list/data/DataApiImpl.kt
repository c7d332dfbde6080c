/*
 * Implements the device list data API as a thin facade over three sources. Device and group
 * lookups, list fetching and cache refresh go to the DeviceListDataManager singleton, and product
 * lookups go to a lazily created core proxy. Minor data such as unactivated devices, gateway
 * devices, IPC counts, recommendations and the max-limit flag is read from, or pushed to, a cache
 * manager reached through the device list service's config. That config is resolved once, on first
 * use. When it is absent, reads fall back to empty lists, zero, null or false, and writes do
 * nothing.
 */
package com.calverex.smart.device.list.data

import android.os.Bundle

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.DeviceReachMaxNum
import com.calverex.smart.device.list.api.bean.DeviceSceneRecommendBean
import com.calverex.smart.device.list.api.bean.UnActivatedDeviceCount
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.data.minor.IMinorDataEventHandlerEx
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.bean.GatewayDevices
import com.calverex.smart.device.list.data.bean.IPCDeviceCount
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

/**
 * Device list data api implementation.
 *
 */
internal class DataApiImpl: IDeviceDataApi {

    /**
     * Created on the first product lookup and kept for this object's lifetime, including a null
     * result.
     */
    private val proxy: IDeviceCoreProxy? by lazy {
        createProxy()
    }

    /**
     * Finds one cached minor data entry by type and key, returning null whenever the config,
     * repository provider or cache manager is missing.
     */
    private fun <T> getDataFromCacheManager(clazz: Class<T>, key: String): T? {
        val config = config
        val cacheManager = config?.minorDataRepositoryProvider
            ?.provideMinorDataCacheManager()

        return cacheManager?.getDataById(clazz, key)
    }

    override fun getDataContainer(): IDeviceUIDataContainer = DeviceListDataManager

    /**
     * The whole list sits in one entry under the empty-string key. A new empty list is returned
     * when that entry is missing.
     */
    override fun getUnactivatedDevices(): List<DeviceBean> {
        return getDataFromCacheManager(
            UnActivatedDeviceCount::class.java,
            ""
        )?.mList ?: ArrayList()
    }

    override fun updateCache() {
        DeviceListDataManager.updateCache()
    }

    /**
     * Resolved from the registered AbsDeviceListService on first access and then cached, even when
     * null. A null here disables every minor data read and write for this instance.
     */
    private val config: DeviceListConfig? by lazy {
        val service: AbsDeviceListService? = serviceOf(AbsDeviceListService::class)
        service?.deviceListConfig
    }

    /**
     * Forwards the item and payload to the cache manager; the update is silently dropped when no
     * cache manager is available.
     */
    override fun updateMinorData(clazz: Class<*>, data: IHomeUIItem, payload: Any?) {
        val config = config
        val updateManager =
            config?.minorDataRepositoryProvider
                ?.provideMinorDataCacheManager()

        updateManager?.updateMinorData(
            clazz,
            data,
            payload
        )
    }

    /**
     * Fires the named event on the repository's event handler, and does nothing when there is no
     * handler.
     */
    override fun triggerCustomRepo(name: String) {
        val config = config
        val handler = config?.minorDataRepositoryProvider
            ?.provideEventHandler()
        handler?.fire(name)
    }

    override fun fetchDevList(
        callback: IDeviceRequestCallback?,
        useCache: Boolean,
        isOnlyCache: Boolean
    ) {
        DeviceListDataManager.fetchDevList(callback, useCache, isOnlyCache)
    }

    /**
     * A null id returns null without querying the data manager.
     */
    override fun getCachedDeviceById(devId: String?): DeviceBean? = devId?.run {
        DeviceListDataManager.getDeviceByDevId(this)
    }

    override fun getCachedGroupById(groupId: Long?): GroupBean? = groupId?.run {
        DeviceListDataManager.getGroupByDevId(this)
    }

    /**
     * The id is a UI bean id. It is checked as a device first, then as a group, and the matching
     * part is parsed out before the cached lookup. An id of neither kind returns null.
     */
    override fun getCachedDeviceOrGroupBy(id: String?): Any? {
        return when {
            ConfigUtil.isDevice(id) -> getCachedDeviceById(ConfigUtil.parseDevIdFromUIBeanId(id))
            ConfigUtil.isGroup(id) -> getCachedGroupById(ConfigUtil.parseGroupIdFromUIBeanId(id))
            else -> null
        }
    }

    override fun getCachedProduct(productId: String?): ProductBean? {
        return proxy?.getProductBean(productId)
    }

    override fun getRecommendInfo(devId: String?): DeviceSceneRecommendBean? {
        if (null == devId) return null

        return getDataFromCacheManager(DeviceSceneRecommendBean::class.java, devId)
    }

    /**
     * Reads the same GatewayDevices entry as getCachedElectionSupportDevices, but returns its
     * rtList rather than its mList.
     */
    override fun getElectionSupportDevices(): List<DeviceBean> =
        getDataFromCacheManager(GatewayDevices::class.java, "")?.rtList?: ArrayList()

    override fun getCachedElectionSupportDevices(): List<DeviceBean> =
        getDataFromCacheManager(GatewayDevices::class.java, "")?.mList?: ArrayList()

    /**
     * Uses the same device-then-group dispatch as getCachedDeviceOrGroupBy, but goes through the
     * ForceSdk lookups instead of the cached ones.
     */
    override fun getLatestDeviceOrGroupBy(id: String?): Any? =
        ConfigUtil.run {
            when {
                isDevice(id) -> DeviceListDataManager.getDeviceByDevIdForceSdk(
                    parseDevIdFromUIBeanId(id)
                )
                isGroup(id) -> DeviceListDataManager.getGroupByDevIdForceSdk(
                    parseGroupIdFromUIBeanId(id)
                )
                else -> null
            }
        }

    /**
     * Returns 0 when no IPCDeviceCount entry is cached.
     */
    override fun getIpcDeviceCount(): Int =
        getDataFromCacheManager(IPCDeviceCount::class.java, "")?.count ?: 0

    override fun getProperty(deviceBean: DeviceBean, name: String): Any? =
        DeviceListDataManager.getMapper(DeviceBean::class.java).getProperty(deviceBean, name)

    override fun getProperty(groupBean: GroupBean, name: String): Any? =
        DeviceListDataManager.getMapper(GroupBean::class.java).getProperty(groupBean, name)

    /**
     * Only handlers implementing IMinorDataEventHandlerEx receive the bundle. Other handlers get
     * just the name, and the bundle is dropped.
     */
    override fun triggerCustomRepoEx(name: String, bundle: Bundle) {
        val config = config
        val handler = config?.minorDataRepositoryProvider
            ?.provideEventHandler()

        if (handler is IMinorDataEventHandlerEx)
            handler.fireEx(name, bundle)
        else
            handler?.fire(name)
    }

    /**
     * The key is the relation id as text; with no relation manager it becomes the string "null".
     * Only a cached value equal to DeviceReachMaxNum.NO gives true, so a missing entry gives
     * false.
     */
    override fun isBelowMaxDeviceLimit(): Boolean {
        val config = config
        return getDataFromCacheManager(
            DeviceReachMaxNum::class.java,
            config?.relationManager?.relationId().toString()
        ) == DeviceReachMaxNum.NO
    }
}
