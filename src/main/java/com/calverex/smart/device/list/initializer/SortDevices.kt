/*
 * Orders home list items in place, by client sort id for the -1 and -2 views and by room sort id
 * for any other room.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import java.util.Collections
import java.util.Comparator

class SortDevices {
    /**
     * Sorts descending: items with client sort ids 3 and 5 end up as 5, then 3.
     */
    private val allComparator: Comparator<HomeItemUIBean> =
        Comparator { data1, data2 ->
            if (data2.getClientSortId() > data1.getClientSortId()) {
                1
            } else if (data2.getClientSortId() == data1.getClientSortId()) {
                0
            } else {
                -1
            }
        }
    /**
     * Sorts ascending: room sort ids 5 and 3 end up as 3, then 5.
     */
    private val roomComparator: Comparator<HomeItemUIBean> =
        Comparator { data1, data2 ->
            if (data2.getRoomSortId() > data1.getRoomSortId()) {
                -1
            } else if (data2.getRoomSortId() == data1.getRoomSortId()) {
                0
            } else {
                1
            }
        }


    /**
     * Collections.sort is stable, so items with equal ids keep their relative order.
     */
    fun sort(list: List<HomeItemUIBean>, room: IRoomUIBean) {
        when (room.id) {
            -1L, -2L -> {
                //全屋
                Collections.sort(list, allComparator)
            }
            else -> {
                Collections.sort(list, roomComparator)
            }
        }
    }
}
