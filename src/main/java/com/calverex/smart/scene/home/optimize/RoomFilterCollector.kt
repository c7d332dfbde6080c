/*
 * Switches the automation list's room-filter area between two layouts as room lists arrive. A
 * non-empty list shows the room list and device-filter icon. An empty list shows a tappable
 * selections entry instead. Tapping that entry opens a device filter dialog seeded with the view
 * model's checked device IDs.
 */
package com.calverex.smart.scene.home.optimize

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import kotlinx.coroutines.flow.FlowCollector

internal class RoomFilterCollector(private val fragment: OptimizeAutomationListFragment) :
    FlowCollector<List<RoomFilterData>?> {
    override suspend fun emit(value: List<RoomFilterData>?) {
        L.d("OptimizeAutomationListFragment_", "roomFilterData on collect, size: ${value?.size}")
        // Null and empty both submit null, so the adapter clears, while a list of, say, three
        // rooms passes through unchanged.
        fragment.roomFilterAdapter?.submitList(value.takeIf {
            !(it?.isEmpty() ?: true)
        })
        // An empty room list shows the clickable selections entry instead of the room filter
        if (value?.isEmpty() == true) {
            // 设备查看全部是可点击的文案
            val icon = ContextCompat.getDrawable(fragment.requireContext(),
                R.drawable.scene_ic_action_filter
            ).also {
                // A freshly loaded drawable has empty bounds, so they are set here before the icon
                // is attached to the text.
                it?.setBounds(
                    0, 0, 22, 13
                )
            }
            // If the drawable cannot be loaded, the text keeps its current drawables and only the
            // visibility changes below apply.
            if (icon != null) {

                TextViewDrawableShader.setDrawable(
                    fragment.binding.layoutRoomFilter.rlytSelections.tvSelections, arrayOf(
                        null, null, icon, null
                    ), ColorStateList.valueOf(ThingTheme.B1().n6)
                )
            }

            fragment.binding.layoutRoomFilter.rlytSelections.root.visibility = View.VISIBLE
            fragment.binding.layoutRoomFilter.rlytSelections.root.setOnClickListener(::onRoomFilterClick)


            fragment.binding.layoutRoomFilter.clRoomFilter.visibility = View.GONE
            fragment.binding.layoutRoomFilter.rvRoomFilter.visibility = View.GONE
            fragment.binding.layoutRoomFilter.ivDeviceFilter.visibility = View.GONE
        } else {
            fragment.binding.layoutRoomFilter.rlytSelections.root.visibility = View.GONE
            fragment.binding.layoutRoomFilter.clRoomFilter.visibility = View.VISIBLE
            fragment.binding.layoutRoomFilter.rvRoomFilter.visibility = View.VISIBLE
            fragment.binding.layoutRoomFilter.ivDeviceFilter.visibility = View.VISIBLE
        }
    }

    /**
     * The dialog is shown through the activity's fragment manager, tagged with its class name, and
     * receives null device IDs when nothing is selected.
     */
    private fun onRoomFilterClick(view: View) {
        val filterDialog = DeviceFilterDialogFragment.newInstance(
            SceneType.SCENE_TYPE_AUTOMATION,
            fragment.viewModel.selectedConditionsBeanV2.value?.checkedDeviceIds?.toList()
        )
        filterDialog.show(
            fragment.requireActivity().supportFragmentManager,
            DeviceFilterDialogFragment::class.java.name
        )
    }
}
