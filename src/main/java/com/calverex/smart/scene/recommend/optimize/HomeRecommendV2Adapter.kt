/*
 * Turns a list of RecommendV2UIData into three kinds of rows: section titles, manual
 * recommendation cards and auto recommendation cards. Each item's viewType.type picks the binding
 * inflated in onCreateViewHolder and the holder cast in onBindViewHolder, so both methods must map
 * every type to the same holder class. List updates go through ListAdapter, which compares the old
 * and new lists with RecommendV2Diff. Every holder receives the single onClickListener given to
 * the adapter.
 */
package com.calverex.smart.scene.recommend.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.recommend.databinding.RecommendAutoCardBinding
import com.calverex.smart.scene.recommend.databinding.RecommendManualCardBinding
import com.calverex.smart.scene.recommend.databinding.RecommendSectionTitleBinding

class HomeRecommendV2Adapter(private val onClickListener: OnRecommendV2ClickListener) :
    ListAdapter<RecommendV2UIData, RecyclerView.ViewHolder>(RecommendV2Diff) {

    companion object {
        const val TAG = "HomeRecommendV2Adapter"
    }


    /**
     * RecyclerView passes this int back to onCreateViewHolder as viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        L.d(TAG, "onBindViewHolder, hold.class: ${holder.javaClass.name}, position: $position")
        val item = getItem(position)
        // A type that matches none of these branches binds nothing, so the holder keeps whatever
        // it showed before.
        when (getItemViewType(position)) {
            RecommendV2ViewType.SECTION.type -> {
                val viewHolder = holder as SectionTitleViewHolder
                viewHolder.binding(item)
            }
            RecommendV2ViewType.MANUAL.type -> {
                val viewHolder = holder as RecommendManualDataViewHolder
                viewHolder.binding(item)
            }
            RecommendV2ViewType.AUTO.type -> {
                val viewHolder = holder as RecommendAutoDataViewHolder
                viewHolder.binding(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType")
        // Inflating with attachToRoot false lets RecyclerView attach the view itself while the
        // parent's layout params still apply.
        return when (viewType) {
            RecommendV2ViewType.SECTION.type -> {
                val binding = RecommendSectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionTitleViewHolder(binding, onClickListener)
            }
            RecommendV2ViewType.MANUAL.type -> {
                val binding = RecommendManualCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RecommendManualDataViewHolder(binding, onClickListener)
            }
            RecommendV2ViewType.AUTO.type -> {
                val binding = RecommendAutoCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RecommendAutoDataViewHolder(binding, onClickListener)
            }
            else -> {
                val binding = RecommendSectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionTitleViewHolder(binding, onClickListener)
            }
        }
    }
}
