/*
 * Binds a recommended manual scene card: an icon over a rounded gradient built from the scene
 * colour, the title, and a tap that forwards the id, rule genre and room filter to the listener.
 */
package com.calverex.smart.scene.recommend.optimize

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.recyclerview.widget.RecyclerView

import com.calverex.dimencompat.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.recommend.databinding.RecommendManualCardBinding
import com.calverex.smart.theme.config.util.ColorUtil

internal class RecommendManualDataViewHolder(private val binding: RecommendManualCardBinding, private val onClickListener: OnRecommendV2ClickListener) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val TAG = "RecommendManualDataViewHolder"
    }

    fun binding(data: RecommendV2UIData) {
        binding.imgSdvIcon.apply {
            data.recommendV2Data?.color?.let { colorHex ->
                val formattedColor = ColorUtil.appendAlphaChannel(colorHex, 204.toString(16))
                val alphaColor = ColorUtil.appendAlphaChannel(colorHex, 255.toString(16))
                val gradientColors = intArrayOf(Color.parseColor(formattedColor), Color.parseColor(alphaColor))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors)
                gradientDrawable.cornerRadius = itemView.context.resources.getDimension(R.dimen.thing_dp_8)
                setBackground(gradientDrawable)
            }
            setImageURI(data.recommendV2Data?.icon)
        }

        binding.tvTitle.text = data.recommendV2Data?.name

        // Without ruleGenre the tap is only logged.
        itemView.setOnClickListener {
            data.recommendV2Data?.apply {
                if (this.ruleGenre != null) {
                    onClickListener.onCardClick(this.id, this.ruleGenre, this.filterRoom)
                } else {
                    L.e(TAG, "name: ${this.name} ruleGenre is null")
                }
            }
        }
    }
}
