/*
 * Fills one recommendation list cell from AIGCComprehensiveUIItemData and sends add-button and row
 * taps to OnAIGCClickListener along with the adapter position. The caller passes the total item
 * count so that bind can hide the divider on the last row.
 */
package com.calverex.smart.scene.recommend.aigc

import android.net.Uri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.recommend.databinding.AigcRecommendListCellBinding

internal class AIGCRecommendViewHolder(
    private val binding: AigcRecommendListCellBinding,
    private val onAIGCClickListener: OnAIGCClickListener,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        position: Int,
        count: Int,
        data: AIGCComprehensiveUIItemData,
    ): Unit = with(binding) {
        // Only items that carry aigcNormalData fill the views and set click listeners.
        data.aigcNormalData?.let { aigcNormalData ->
            if (aigcNormalData.cloudIcon != null) {
                // The cloud icon takes precedence. If both icons are null, the image is cleared.
                iconView.setImageURI(aigcNormalData.cloudIcon)
            } else if (aigcNormalData.localIcon != null) {
                iconView.setActualImageResource(aigcNormalData.localIcon)
            } else {
                // The cast picks the Uri overload of setImageURI so the null argument resolves to
                // a single method.
                iconView.setImageURI(null as Uri?)
            }
            titleView.text = aigcNormalData.title
            heatView.text = aigcNormalData.hot.toString()
            captionView.text = aigcNormalData.subTitle
            // Joins the views label and count, three spaces, then the enables label and count.
            // With views 120 and enabledAmount 8 this gives "<views label>120   <enables label>8".
            dashboardView.text = "${root.context.getString(R.string.dev_scene_recommend_views)}${aigcNormalData.views}".run {
                "$this   ${root.context.getString(R.string.dev_scene_recommend_enables)}${aigcNormalData.enabledAmount}"
            }
            // The last item has no divider below it.
            dividerView.isVisible = position != count - 1
            // The listeners are set again on each bind, so they use the position and data from the
            // most recent bind.
            addView.setOnClickListener {
                onAIGCClickListener.onAdd(position, data)
            }
            root.setOnClickListener {
                onAIGCClickListener.onClick(position, data)
            }
        }
    }
}
