package com.calverex.smart.device.list.data.mapper.property

import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Maps a GroupBean onto the device-card properties. A group is online when one of its devices is.
 */
class GroupProperties : BasePropertyGetter<GroupBean>() {
    override fun getId(data: GroupBean, tag: Long): String = "group-${data.id}"
    override fun getName(data: GroupBean, tag: Long): String? = data.name
    override fun getIcon(data: GroupBean, tag: Long): String? = data.iconUrl
    override fun isOnline(data: GroupBean, tag: Long): Boolean =
        ThingHomeSdk.getDataInstance().getGroupDeviceList(data.id).any { it.isOnline == true }
    override fun getRoom(data: GroupBean, tag: Long): RoomUIBean? =
        ThingHomeSdk.getDataInstance().getGroupRoomBean(data.id)?.let { room ->
            RoomUIBean().apply {
                id = room.roomId
                name = room.name
                relationId = data.homeId.toString()
            }
        }
    override fun isUpgrading(data: GroupBean, tag: Long): Boolean = false
    override fun getBleXDeviceStatus(data: GroupBean, tag: Long): Int? = null
    override fun getAllSortId(data: GroupBean, tag: Long): Int = 0
    override fun getRoomSortId(data: GroupBean, tag: Long): Int = 0
    override fun isLocalDevice(data: GroupBean, tag: Long): Boolean = false
    override fun getHint(data: GroupBean, tag: Long): DeviceCardHint? = null
    override fun needQueryDpStatus(data: GroupBean, tag: Long): Boolean = false
    override fun getNode(data: GroupBean, tag: Long): String? = null
    override fun getDpName(data: GroupBean, tag: Long): Map<String, String>? = null
    override fun getBleOnlineStatus(data: GroupBean, tag: Long): BleOnlineStatus = BleOnlineStatus.INVISIBLE
    override fun isShareDevice(data: GroupBean, tag: Long): Boolean = data.isShare
}
