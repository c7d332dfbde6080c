/*
 * Collects room filter lists for OptimizeManualListFragment and passes non-empty lists to its room
 * adapter. Each list also switches the header between the room filter bar and a selections entry.
 * An empty list hides the room filter, its list and the device filter icon. It shows the
 * selections entry with a filter icon, which opens a manual-scene device filter dialog preloaded
 * with the checked device ids. A null or non-empty list restores the room filter views and hides
 * the selections entry.
 */
package com.calverex.smart.scene.home.optimize

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import kotlinx.coroutines.flow.FlowCollector

internal class RoomFilterDataCollector(
    private val fragment: OptimizeManualListFragment
) : FlowCollector<List<RoomFilterData>?> {

    override suspend fun emit(value: List<RoomFilterData>?) {
        L.d(TAG, "roomFilterData on collect, size: ${value?.size}")
        // Empty and null lists both submit null, which clears the adapter; a null adapter skips
        // the submit, but the view updates below still run.
        fragment.roomFilterAdapter?.submitList(
            value.takeIf { !it.isNullOrEmpty() }
        )

        // Only a delivered but empty list switches to the selection entry; null keeps the room filter visible
        if (value != null && value.isEmpty()) {
            val drawable = ContextCompat
                .getDrawable(fragment.requireContext(), R.drawable.scene_ic_action_filter)?.apply {
                    // Given explicit pixel bounds of 22 by 13 before it is placed in the third
                    // slot of the drawable array.
                    setBounds(0, 0, 22, 13)
                }
            drawable?.let {
                TextViewDrawableShader.setDrawable(
                    fragment.binding.layoutRoomFilter.rlytSelections.tvSelections,
                    arrayOf<Drawable?>(null, null, it, null),
                    ColorStateList.valueOf(ThingTheme.B1().n6)
                )
            }
            fragment.binding.layoutRoomFilter.rlytSelections.root.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    // The condition is read when the entry is clicked, so the dialog gets the
                    // selection current at that moment, not the one from when the list arrived.
                    val condition: SceneFilterCondition? = fragment.viewModel.selectedConditionsBeanV2.value
                    DeviceFilterDialogFragment
                        .newInstance(
                            SceneType.SCENE_TYPE_MANUAL,
                            condition?.checkedDeviceIds?.toList()
                        )
                        .show(
                            fragment.requireActivity().supportFragmentManager,
                            DeviceFilterDialogFragment::class.java.name
                        )
                }
            }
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

    private companion object {
        const val TAG = "OptimizeManualListFragment_"
    }
}
