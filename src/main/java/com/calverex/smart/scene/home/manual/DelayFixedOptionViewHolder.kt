/*
 * Shows one fixed delay choice in a grid cell as a single number and unit, and highlights it when
 * selected. The holder is reused across items, so each bind call resets the text, background and
 * click listener from the given option.
 */
package com.calverex.smart.scene.home.manual

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.DelayOptionItemBinding

internal class DelayFixedOptionViewHolder(
    private val binding: DelayOptionItemBinding,
    private val onOptionSelectListener: OnOptionSelectListener? = null,
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(option: DelayOption) {

        // Integer division drops remainders, so 5400 seconds becomes 90 minutes and then 1 hour,
        // shown only as "1" hour.
        val optionMinutes = option.optionSeconds / 60
        val optionHour = optionMinutes / 60

        if (optionHour > 0) {
            binding.tvData.text = "$optionHour"
            binding.tvUnit.text = itemView.context.getString(R.string.scene_hour)
        } else {
            binding.tvData.text = "$optionMinutes"
            binding.tvUnit.text = itemView.context.getString(R.string.scene_minutes)
        }

        // Both branches set the background because a recycled holder may still show the previous
        // item's highlight.
        if (option.selecting) {
            binding.fixedMcvCard.background = AppCompatResources.getDrawable(
                itemView.context, R.drawable.scene_bg_delay_option_selected
            )
        } else {
            binding.fixedMcvCard.background = AppCompatResources.getDrawable(
                itemView.context, R.drawable.scene_bg_delay_option_normal
            )
        }

        binding.root.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it follows
            // later moves of the item.
            onOptionSelectListener?.onSelect(adapterPosition, option.optionSeconds)
        }
    }
}
