package com.calverex.smart.device.list.data.listener

import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.data.mapper.property.BasePropertyGetter
import com.calverex.smart.device.list.data.mapper.property.DeviceProperties
import com.calverex.smart.device.list.data.mapper.property.GroupProperties
import com.calverex.smart.device.list.initializer.datasource.DeviceRequestProxy
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The devices and groups of the current home as last fetched. The "ForceSdk" lookups skip this
 * cache and ask the SDK.
 */
object DeviceListDataManager : IDeviceUIDataContainer {

    @Volatile
    private var devices: List<DeviceBean> = emptyList()

    @Volatile
    private var groups: List<GroupBean> = emptyList()

    private var lastHomeId = 0L

    private val requestProxy by lazy { DeviceRequestProxy() }

    private val deviceProperties = DeviceProperties()
    private val groupProperties = GroupProperties()

    override fun getDeviceList(): List<DeviceBean> = devices

    override fun getGroupList(): List<GroupBean> = groups

    private fun keep(home: HomeBean) {
        lastHomeId = home.homeId
        devices = ArrayList(home.deviceList ?: emptyList())
        groups = ArrayList(home.groupList ?: emptyList())
    }

    /** Re-reads the last fetched home from the SDK's data. */
    fun updateCache() {
        ThingHomeSdk.getDataInstance().getHomeBean(lastHomeId)?.let { keep(it) }
    }

    fun fetchDevList(callback: IDeviceRequestCallback?, useCache: Boolean, isOnlyCache: Boolean) {
        requestProxy.fetchDevList(object : IThingHomeResultCallbackEx {
            override fun onSuccess(bean: HomeBean, localCache: Boolean) {
                keep(bean)
                callback?.onSuccess(devices, groups)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                callback?.onError(errorCode, errorMsg)
            }
        }, useCache, isOnlyCache)
    }

    fun getDeviceByDevId(devId: String): DeviceBean? = devices.firstOrNull { it.devId == devId }

    fun getGroupByDevId(groupId: Long): GroupBean? = groups.firstOrNull { it.id == groupId }

    fun getDeviceByDevIdForceSdk(devId: String?): DeviceBean? =
        ThingHomeSdk.getDataInstance().getDeviceBean(devId)

    fun getGroupByDevIdForceSdk(groupId: Long?): GroupBean? =
        groupId?.let { ThingHomeSdk.getDataInstance().getGroupBean(it) }

    @Suppress("UNCHECKED_CAST")
    fun <T> getMapper(clazz: Class<T>): BasePropertyGetter<T> = when (clazz) {
        DeviceBean::class.java -> deviceProperties as BasePropertyGetter<T>
        GroupBean::class.java -> groupProperties as BasePropertyGetter<T>
        else -> throw IllegalArgumentException("no property mapper for ${clazz.name}")
    }
}
