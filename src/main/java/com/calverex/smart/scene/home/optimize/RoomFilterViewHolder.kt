/*
 * Draws one room filter entry whose root view is itself the styled text element, so the click
 * action, fill color, text color, weight and label are all set on that root each time a row is
 * bound.
 */
package com.calverex.smart.scene.home.optimize

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.RoomChooseItemBinding
import com.calverex.smart.theme.R

class RoomFilterViewHolder(
    private val binding: RoomChooseItemBinding,
    private val listener: OnRoomClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(sceneType: Int, bean: RoomFilterData, position: Int) {
        // The listener is replaced on every bind, so a recycled row reports the roomId and
        // position of its newest item.
        binding.root.setOnClickListener {
            listener.onClick(bean.roomId, position)
        }
        // A null checked value is styled the same as false.
        if (bean.checked == true) {
            binding.root.setTypeface(null, Typeface.BOLD)
            binding.root.fillColor = ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_m1)
            binding.root.setTextColor(ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_m1_n1))
        } else {
            binding.root.setTypeface(null, Typeface.NORMAL)
            binding.root.fillColor = ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_b1_n9)
            binding.root.setTextColor(ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_b1_n2))
        }
        // When a group name is present the label reads "group / room", for example "Floor 1 /
        // Kitchen"; otherwise it is the room name alone.
        binding.root.text =
            if (bean.roomGroupName.isNullOrEmpty()) bean.roomName else "${bean.roomGroupName}" + " / " + "${bean.roomName}"
    }
}
