package com.calverex.smart.scene.home.manual

import androidx.recyclerview.widget.DiffUtil

/** An option is the same row when it has the same delay; its content also covers the selection. */
internal object DelayOptionDiff : DiffUtil.ItemCallback<DelayOption>() {
    override fun areItemsTheSame(oldItem: DelayOption, newItem: DelayOption): Boolean =
        oldItem.optionSeconds == newItem.optionSeconds && oldItem.lastSelection == newItem.lastSelection

    override fun areContentsTheSame(oldItem: DelayOption, newItem: DelayOption): Boolean = oldItem == newItem
}
