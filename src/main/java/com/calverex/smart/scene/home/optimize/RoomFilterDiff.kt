package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

/** A chip is the same chip for the same room; it changes with its name or its check. */
internal object RoomFilterDiff : DiffUtil.ItemCallback<RoomFilterData>() {
    override fun areItemsTheSame(oldItem: RoomFilterData, newItem: RoomFilterData): Boolean = oldItem.roomId == newItem.roomId

    override fun areContentsTheSame(oldItem: RoomFilterData, newItem: RoomFilterData): Boolean = oldItem == newItem
}
