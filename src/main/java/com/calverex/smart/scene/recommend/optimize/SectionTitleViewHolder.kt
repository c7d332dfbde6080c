/*
 * Binds a section header row. The title comes from the section name. An "all" entry is shown only
 * when showAllData is true, and a click on it passes the section code and rule genre to the
 * listener.
 */
package com.calverex.smart.scene.recommend.optimize

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.recommend.databinding.RecommendSectionTitleBinding

class SectionTitleViewHolder(
    private val binding: RecommendSectionTitleBinding,
    private val onClickListener: OnRecommendV2ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(data: RecommendV2UIData) {
        binding.sectionTitle.text = data.sectionData?.name
        binding.sectionInfo.visibility = if (data.sectionData?.showAllData == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The text follows the visibility set just above, so a hidden entry keeps no label.
        binding.sectionInfo.text =
            if (binding.sectionInfo.visibility == View.VISIBLE)
                itemView.context.getString(R.string.scene_all)
            else null

        // The listener is set again on each bind, replacing the one from the row this holder
        // showed before.
        binding.sectionInfo.setOnClickListener {
            data.sectionData?.let {
                onClickListener.onSectionAllClick(it.sectionCode, it.ruleGenre)
            }
        }
    }

    companion object {
        const val TAG = "SectionTitleViewHolder"
    }
}
