/*
 * Narrows and orders home list items for a chosen room. Filtering works on a copy, while sorting
 * goes to a shared SortDevices that reorders the caller's list in place.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IRoomFilter

class RoomFilterImpl : IRoomFilter {
    private val sortDevices: SortDevices by lazy {
        SortDevices()
    }

    override fun filterByRoom(
        list: List<HomeItemUIBean>,
        room: IRoomUIBean
    ): List<HomeItemUIBean> {
        // Any exception while filtering gives an empty list rather than reaching the caller.
        return try {
            // -1 keeps every item, -2 keeps items that have a room or are shared, and any other id
            // keeps only items whose isThisRoom matches it.
            when (room.id) {
                -1L -> {
                    //全屋
                    ArrayList(list)
                }
                -2L -> {
                    val containerOutRoom = ArrayList<HomeItemUIBean>()
                    list.forEach {
                        if (it.hasRoom() || it.isShared()) {
                            containerOutRoom.add(it)
                        }
                    }
                    containerOutRoom
                }
                else -> {
                    val containerInRoom = ArrayList<HomeItemUIBean>()
                    list.forEach {
                        // For room 7, only items reporting isThisRoom(7) are kept, in their
                        // original order.
                        if (it.isThisRoom(room.id)) {
                            containerInRoom.add(it)
                        }
                    }
                    containerInRoom
                }
            }
        } catch (ex: Exception) {
            ArrayList<HomeItemUIBean>()
        }
    }

    override fun showRoomInfo(): Boolean {
        return FamilyConfigUtil.isSupportHomeManager()
    }

    /**
     * The list passed in is reordered in place and nothing is returned.
     */
    override fun sort(list: List<HomeItemUIBean>, room: IRoomUIBean) {
        sortDevices.sort(list, room)
    }
}
