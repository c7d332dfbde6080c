package com.calverex.smart.scene.recommend.aigc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.recommend.databinding.AigcRecommendListCellBinding

/** The AI recommendation rows of a device. */
internal class AIGCRecommendAdapter(
    private val onAIGCClickListener: OnAIGCClickListener
) : ListAdapter<AIGCComprehensiveUIItemData, AIGCRecommendViewHolder>(
    object : DiffUtil.ItemCallback<AIGCComprehensiveUIItemData>() {
        override fun areItemsTheSame(oldItem: AIGCComprehensiveUIItemData, newItem: AIGCComprehensiveUIItemData) =
            oldItem.aigcNormalData?.templateId == newItem.aigcNormalData?.templateId

        override fun areContentsTheSame(oldItem: AIGCComprehensiveUIItemData, newItem: AIGCComprehensiveUIItemData) =
            oldItem == newItem
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AIGCRecommendViewHolder =
        AIGCRecommendViewHolder(
            AigcRecommendListCellBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onAIGCClickListener
        )

    override fun onBindViewHolder(holder: AIGCRecommendViewHolder, position: Int) {
        holder.bind(position, itemCount, getItem(position))
    }
}
