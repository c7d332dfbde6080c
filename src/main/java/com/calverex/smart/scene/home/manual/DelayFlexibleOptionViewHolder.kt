/*
 * Shows the flexible delay cell, which can display hours and minutes together. Each bind call
 * picks one of two layouts from the option's seconds, hides the other one, sets the highlight and
 * wires the click listener.
 */
package com.calverex.smart.scene.home.manual

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.DelayLastSeletionOptionItemBinding

internal class DelayFlexibleOptionViewHolder(
    private val binding: DelayLastSeletionOptionItemBinding,
    private val onOptionSelectListener: OnOptionSelectListener? = null,
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(option: DelayOption) {

        val optionMinutes = option.optionSeconds / 60
        val optionHour = optionMinutes / 60
        // The remaining minutes past whole hours: 5400 seconds gives 90 minutes, 1 hour and 30
        // left over.
        val inputMinutes = optionMinutes % 60

        // Both parts are non-zero, as in the 5400-second case, so the one-line layout shows "1"
        // and "30". Exactly 7200 seconds has no remainder and takes the next branch, showing "2"
        // with the hour unit.
        if (optionHour > 0 && inputMinutes > 0) {

            // Each branch sets both layouts' visibility, because a recycled holder may have left
            // the other one visible.
            binding.clTwoLines.visibility = View.GONE
            binding.clOneLine.visibility = View.VISIBLE

            binding.tvHoursData.text = "$optionHour"
            binding.tvMinutesData.text = "$inputMinutes"

        } else if (optionHour > 0) {

            binding.clOneLine.visibility = View.GONE
            binding.clTwoLines.visibility = View.VISIBLE

            binding.tvData.text = "$optionHour"
            binding.tvUnit.text = itemView.context.getString(R.string.scene_hour)
        } else {

            // Under an hour, such as 1800 seconds, the minutes value "30" is shown with the
            // minutes unit.
            binding.clOneLine.visibility = View.GONE
            binding.clTwoLines.visibility = View.VISIBLE

            binding.tvData.text = "$optionMinutes"
            binding.tvUnit.text = itemView.context.getString(R.string.scene_minutes)
        }

        if (option.selecting) {
            // The background is reset on every bind so a reused holder does not keep a stale
            // highlight.
            binding.mcvCard.background = AppCompatResources.getDrawable(
                itemView.context, R.drawable.scene_bg_delay_option_selected
            )
        } else {
            binding.mcvCard.background = AppCompatResources.getDrawable(
                itemView.context, R.drawable.scene_bg_delay_option_normal
            )
        }

        binding.root.setOnClickListener {
            // onSelect receives the raw seconds, not the split hours and minutes shown on screen.
            onOptionSelectListener?.onSelect(adapterPosition, option.optionSeconds)
        }
    }
}
