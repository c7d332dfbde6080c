/*
 * Feeds DelayOption items into a RecyclerView, diffing them with DelayOptionDiff and choosing one
 * of two holder types from each item's lastSelection flag. getItemViewType maps the flag to an
 * OptionType value. onCreateViewHolder inflates the matching layout and hands the shared select
 * listener to the holder. onBindViewHolder repeats the type check to cast the holder and bind the
 * item.
 */
package com.calverex.smart.scene.home.manual

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.DelayLastSeletionOptionItemBinding
import com.calverex.smart.scene.home.databinding.DelayOptionItemBinding

class DelayOptionsAdapter(
    private val onOptionSelectListener: OnOptionSelectListener? = null
) :
    ListAdapter<DelayOption, RecyclerView.ViewHolder>(DelayOptionDiff) {

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it changes whenever items shift.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Items with lastSelection set use the flexible hours-and-minutes cell. All other items
        // use the fixed single-unit cell.
        return if (getItem(position).lastSelection) {
            OptionType.FLEXIBLE.type
        } else {
            OptionType.FIXED.type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // This check must match the choice made in onCreateViewHolder, or the cast below throws
        // ClassCastException.
        if (getItemViewType(position) == OptionType.FIXED.type) {
            (holder as DelayFixedOptionViewHolder).binding(item)
        } else {
            (holder as DelayFlexibleOptionViewHolder).binding(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than FIXED inflates the flexible layout.
        if (viewType == OptionType.FIXED.type) {
            return DelayFixedOptionViewHolder(
                DelayOptionItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), onOptionSelectListener
            )
        } else {
            return DelayFlexibleOptionViewHolder(
                DelayLastSeletionOptionItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), onOptionSelectListener
            )
        }
    }

    // Submits a copy so later changes to the caller's list don't affect the pending diff
    override fun submitList(list: List<DelayOption>?) {
        super.submitList(list?.toMutableList())
    }
}
