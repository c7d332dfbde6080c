/*
 * Serves devices, groups and rooms from one HomeBean held in memory, either the one passed in or
 * the family service's current home.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 *
 * base on curr familyBean cache.
 *
 */
class CacheDataSource(private val homeBean: HomeBean?) : SimpleDataSource() {

    private val familyService: AbsFamilyService by lazy {
        micSDKService<AbsFamilyService>()
    }

    /**
     * The bean is picked once on first access, so a later change of the service's current home is
     * not seen by this instance.
     */
    private val cache: HomeBean? by lazy {
        homeBean ?: familyService.currentHomeBean
    }

    override fun getHomeId(): Long {
        return cache?.homeId ?: 0
    }

    override fun getOwnDevices(): List<DeviceBean> {
        return cache?.deviceList ?: ArrayList()
    }

    override fun getOwnGroups(): List<GroupBean> {
        return cache?.groupList ?: ArrayList()
    }

    override fun getRooms(): List<RoomUIBean> {
        val relationId = cache?.homeId ?: 0
        // Each room becomes a RoomUIBean whose relationId is the home id as text, for example 42L
        // becomes "42".
        return cache?.rooms?.map {
            RoomUIBean().also { bean ->
                bean.id = it.roomId
                bean.name = it.name
                bean.relationId = relationId.toString()
            }
        } ?: ArrayList()
    }

    override fun getSharedDevices(): List<DeviceBean> {
        return cache?.sharedDeviceList ?: ArrayList()
    }

    override fun getSharedGroups(): List<GroupBean> {
        return cache?.sharedGroupList ?: ArrayList()
    }

    /**
     * True when the constructor's bean or the service's current home was non-null at first access.
     */
    override fun hasCache(): Boolean {
        return cache != null
    }
}
