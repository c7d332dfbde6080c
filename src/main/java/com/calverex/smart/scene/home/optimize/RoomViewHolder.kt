/*
 * Sets a room row title: without a group name, an empty room name or roomId 0 shows the
 * scene_ungrouped string and anything else shows the room name, while a group name gives "group /
 * room".
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.RoomGroupItemBinding

class RoomViewHolder(private val binding: RoomGroupItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun binding(bean: RoomBelongData, position: Int) {
        binding.tvRoomName.text =
            if (bean.roomGroupName.isNullOrEmpty()) if (bean.roomName.isEmpty() || bean.roomId == 0L) itemView.context.getString(R.string.scene_ungrouped) else bean.roomName else "${bean.roomGroupName}" + " / " + "${bean.roomName}"
    }
}
