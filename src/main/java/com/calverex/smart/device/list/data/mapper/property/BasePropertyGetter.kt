package com.calverex.smart.device.list.data.mapper.property

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService

/**
 * Reads the card properties of one kind of entity (device or group). [getProperty] gives a
 * property by its name; an unknown name gives null.
 */
abstract class BasePropertyGetter<T> {

    /** The device-list config; the device-list service must be registered. */
    protected val config: DeviceListConfig
        get() = serviceOf(AbsDeviceListService::class)?.deviceListConfig
            ?: throw IllegalStateException("AbsDeviceListService is not registered")

    abstract fun getId(data: T, tag: Long): String
    abstract fun getName(data: T, tag: Long): String?
    abstract fun getIcon(data: T, tag: Long): String?
    abstract fun isOnline(data: T, tag: Long): Boolean
    abstract fun getRoom(data: T, tag: Long): RoomUIBean?
    abstract fun isUpgrading(data: T, tag: Long): Boolean
    abstract fun getBleXDeviceStatus(data: T, tag: Long): Int?
    abstract fun getAllSortId(data: T, tag: Long): Int
    abstract fun getRoomSortId(data: T, tag: Long): Int
    abstract fun isLocalDevice(data: T, tag: Long): Boolean
    abstract fun getHint(data: T, tag: Long): DeviceCardHint?
    abstract fun needQueryDpStatus(data: T, tag: Long): Boolean
    abstract fun getNode(data: T, tag: Long): String?
    abstract fun getDpName(data: T, tag: Long): Map<String, String>?
    abstract fun getBleOnlineStatus(data: T, tag: Long): BleOnlineStatus
    abstract fun isShareDevice(data: T, tag: Long): Boolean

    fun getProperty(data: T, name: String, tag: Long = 0L): Any? = when (name) {
        "id" -> getId(data, tag)
        "name" -> getName(data, tag)
        "icon" -> getIcon(data, tag)
        "online" -> isOnline(data, tag)
        "room" -> getRoom(data, tag)
        "upgrading" -> isUpgrading(data, tag)
        "bleXDeviceStatus" -> getBleXDeviceStatus(data, tag)
        "allSortId" -> getAllSortId(data, tag)
        "roomSortId" -> getRoomSortId(data, tag)
        "localDevice" -> isLocalDevice(data, tag)
        "hint" -> getHint(data, tag)
        "needQueryDpStatus" -> needQueryDpStatus(data, tag)
        "node" -> getNode(data, tag)
        "dpName" -> getDpName(data, tag)
        "bleOnlineStatus" -> getBleOnlineStatus(data, tag)
        "share" -> isShareDevice(data, tag)
        else -> null
    }
}
