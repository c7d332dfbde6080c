/*
 * Shows a mixed RecyclerView list of room group rows and device rows. Each item's viewType value
 * decides which holder is created and how the row is bound. Device taps go to the listener passed
 * in. List diffing uses ComprehensiveDeviceFilterDiff.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.DeviceFilterItemBinding
import com.calverex.smart.scene.home.databinding.RoomGroupItemBinding

class DeviceFilterAdapter(
    private val sceneType: Int,
    private val listener: OnDeviceClickListener
) : ListAdapter<ComprehensiveDeviceFilterData,RecyclerView.ViewHolder>(ComprehensiveDeviceFilterDiff) {
    companion object {
        const val TAG = "DeviceFilterAdapter"
    }

    /**
     * Returns the type's integer value, which onCreateViewHolder compares against ROOM_DATA to
     * choose a layout.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType.value

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindData = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position" +
                ", bindData data: $bindData")
        // Re-reads the view type so the cast below matches the holder that onCreateViewHolder made
        // for this type.
        if (getItemViewType(position) == DeviceFilterViewType.ROOM_DATA.value) {
            // Binding is skipped when a room row carries no roomData.
            bindData.roomData?.let {
                (holder as RoomViewHolder).binding(it, position)
            }
        } else {
            val deviceHolder = holder as DeviceFilterViewHolder
            // Every non-room row must carry deviceData, because the !! throws a
            // NullPointerException otherwise.
            deviceHolder.binding(sceneType, bindData.deviceData!!, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only ROOM_DATA gets a room holder, and any other value falls through to a device holder.
        return if (viewType == DeviceFilterViewType.ROOM_DATA.value) {
            RoomViewHolder(RoomGroupItemBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
            )
        } else {
            DeviceFilterViewHolder(
                DeviceFilterItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false),
                listener = listener)
        }
    }
}
