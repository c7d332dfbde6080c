package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

/** A room row is the same row for the same room, a device row for the same device. */
internal object ComprehensiveDeviceFilterDiff : DiffUtil.ItemCallback<ComprehensiveDeviceFilterData>() {
    override fun areItemsTheSame(oldItem: ComprehensiveDeviceFilterData, newItem: ComprehensiveDeviceFilterData): Boolean =
        oldItem.viewType == newItem.viewType && if (oldItem.viewType == DeviceFilterViewType.ROOM_DATA) {
            oldItem.roomData?.roomId == newItem.roomData?.roomId
        } else {
            oldItem.deviceData?.deviceId == newItem.deviceData?.deviceId
        }

    override fun areContentsTheSame(oldItem: ComprehensiveDeviceFilterData, newItem: ComprehensiveDeviceFilterData): Boolean =
        oldItem == newItem
}
