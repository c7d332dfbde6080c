/*
 * Counts the checked items in each emitted device list and tints the room filter's device icon
 * with ThingTheme.m4 when at least one is checked, or with ThingTheme.B1().n1 otherwise.
 */
package com.calverex.smart.scene.home.optimize

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.theme.ThingTheme

import kotlinx.coroutines.flow.FlowCollector

internal class OptimizeAutomationListFragmentDeviceFilterCollector(
    private val fragment: OptimizeAutomationListFragment,
) : FlowCollector<List<DeviceChooseItem>?> {

    override suspend fun emit(value: List<DeviceChooseItem>?) = fragment.run {
        // A null list counts as zero checked, so it gets the unchecked tint; three items with one
        // checked gives screened = 1.
        val screened = value?.count { it.checked } ?: 0
        L.d("OptimizeAutomationListFragment_", "deviceDataList on collect, screened: $screened")

        val tintColor = (if (screened > 0) {
            ThingTheme.m4
        }
        else {
            ThingTheme.B1().n1
        })

        // 将过滤用到的设备 filter 图标染色
        binding.layoutRoomFilter.ivDeviceFilter.colorFilter = PorterDuffColorFilter(
            tintColor,
            PorterDuff.Mode.SRC_IN
        )
    }
}
