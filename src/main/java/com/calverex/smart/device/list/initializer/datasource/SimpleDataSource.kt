package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Where the device list reads one home's devices, groups and rooms from.
 */
abstract class SimpleDataSource {
    abstract fun getHomeId(): Long

    abstract fun getOwnDevices(): List<DeviceBean>

    abstract fun getOwnGroups(): List<GroupBean>

    abstract fun getRooms(): List<RoomUIBean>

    abstract fun getSharedDevices(): List<DeviceBean>

    abstract fun getSharedGroups(): List<GroupBean>

    abstract fun hasCache(): Boolean
}
