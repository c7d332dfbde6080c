package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.home.R

/** The whole-house filter row: the chosen conditions and the number of scenes they leave. */
data class FilterBean(val conditions: DeviceSearchConditionsBean?, val count: Int)

/**
 * The whole-house filter row above a scene list (scenario 1.0): one row telling how many
 * conditions are chosen.
 */
@Deprecated("Scenario 2.0 uses the room filter and the device filter dialog.")
class LinkageFilterAdapter : ListAdapter<FilterBean, LinkageFilterAdapter.FilterViewHolder>(FilterDiff) {

    class FilterViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun updateSelectedConditions(conditions: DeviceSearchConditionsBean?) {
        submitList(listOf(FilterBean(conditions, currentList.firstOrNull()?.count ?: 0)))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.scene_invalid_tip_item, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.textView.text = holder.textView.context.getString(
            R.string.scene_filter_conditions, getItem(position).conditions?.conditionCount ?: 0
        )
    }

    private object FilterDiff : DiffUtil.ItemCallback<FilterBean>() {
        override fun areItemsTheSame(oldItem: FilterBean, newItem: FilterBean): Boolean = true

        override fun areContentsTheSame(oldItem: FilterBean, newItem: FilterBean): Boolean = oldItem == newItem
    }
}
