/*
 * Binds a recommended automation card: its title, a tap that forwards the rule's id, genre and
 * room filter to the listener, and a row of up to four icons. The row is built from condition
 * icons, one arrow marker and then action icons. Each rebuild moves the row's current children
 * into a reuse pool, and the getters take matching views from that pool before creating new ones.
 */
package com.calverex.smart.scene.recommend.optimize

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.scene.recommend.databinding.RecommendAutoCardBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingStatusImageView
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon
import com.calverex.smart.widget.ThingImageView

internal class RecommendAutoDataViewHolder(private val binding: RecommendAutoCardBinding, private val onClickListener: OnRecommendV2ClickListener) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val TAG = "RecommendAutoDataViewHolder"
    }

    // Detached icon views kept for reuse on the next bind
    private val deviceIconViews: MutableList<View> = mutableListOf()

    /**
     * Builds the arrow marker as a square view sized by thing_dp_36. It shows the right-triangle
     * drawable with the theme's B3 n6 colour and is scaled to fit.
     */
    private fun createDeviceArrowView(): ThingImageView {
        return ThingImageView(itemView.context).apply {
            setImageResource(R.drawable.thing_ui_biz_right_triangle_bag, ThingTheme.B3().n6)
            this.scaleType = ImageView.ScaleType.FIT_CENTER
            val imageSize = itemView.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36)
            layoutParams = ViewGroup.LayoutParams(imageSize, imageSize)
        }
    }

    /**
     * Removes the first pooled ThingImageView so the same view cannot be added twice in one
     * rebuild, and creates a new arrow only when none is pooled.
     */
    private fun getDeviceArrowView(): ThingImageView {
        val index = deviceIconViews.indexOfFirst { it is ThingImageView }
        return if (index >= 0) {
            deviceIconViews.removeAt(index) as ThingImageView
        } else {
            createDeviceArrowView()
        }
    }

    /**
     * Same pooling as the arrow getter. Newly created views get fit-centre main-image scaling and
     * background style 0.
     */
    private fun getDeviceImageView(): ThingStatusImageView {
        val index = deviceIconViews.indexOfFirst { it is ThingStatusImageView }
        return if (index >= 0) {
            deviceIconViews.removeAt(index) as ThingStatusImageView
        } else {
            ThingStatusImageView(itemView.context).apply {
                setMainImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                setBackgroundStyle(0)
            }
        }
    }

    private fun setDeviceIcons(binding: RecommendAutoCardBinding, sceneIcons: List<AutoCardSceneIcon>) {
        val iconContainer = binding.horizontalContainer
        // Pooling every current child before removeAllViews keeps those views for reuse, and the
        // contains check stops one view from entering the pool twice.
        for (i in 0 until iconContainer.childCount) {
            val child = iconContainer.getChildAt(i)
            if (!deviceIconViews.contains(child)) {
                deviceIconViews.add(child)
            }
        }
        iconContainer.removeAllViews()
        if (sceneIcons.isNotEmpty()) {
            for (i in sceneIcons.indices) {
                // Only indices 0 to 3 are shown, and binding already passes at most four entries.
                if (i <= 3) {
                    val sceneIcon = sceneIcons[i]
                    if (sceneIcon.isArrow) {
                        iconContainer.addView(getDeviceArrowView())
                    } else {
                        val deviceImageView = getDeviceImageView()
                        setDeviceImage(deviceImageView, sceneIcon)
                        val iconSize = itemView.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36)
                        iconContainer.addView(deviceImageView, iconSize, iconSize)
                    }
                } else break
            }
        }
    }

    private fun setDeviceImage(imageView: ThingStatusImageView?, sceneIcon: AutoCardSceneIcon?) {
        imageView ?: return
        sceneIcon ?: return
        // Arrow entries carry no image. For other entries the main image is set only when the URL
        // is non-empty, and the status indicator is always hidden.
        if (sceneIcon.isArrow) return
        val mainImageUrl = sceneIcon.mainImageUrl
        if (!TextUtils.isEmpty(mainImageUrl)) {
            imageView.setMainImage(mainImageUrl)
        }
        imageView.setStatusVisible(false)
    }

    fun binding(data: RecommendV2UIData) {
        binding.tvTitle.text = data.recommendV2Data?.name

        // The listener reads data.recommendV2Data at tap time. A card without ruleGenre only logs
        // an error and never reaches onCardClick.
        itemView.setOnClickListener {
            data.recommendV2Data?.apply {
                if (this.ruleGenre != null) {
                    onClickListener.onCardClick(this.id, this.ruleGenre, this.filterRoom)
                } else {
                    L.e(TAG, "name: ${this.name} ruleGenre is null")
                }
            }
        }
        val iconList = mutableListOf<AutoCardSceneIcon>()
        data.recommendV2Data?.let { v2Data ->
            v2Data.conditionIcons?.toMutableList()?.let { list ->
                val conditionList: MutableList<AutoCardSceneIcon> = list.map { url -> AutoCardSceneIcon(url, -1) }.toMutableList()
                iconList.addAll(conditionList)
            }
        }

        // One arrow separates conditions from actions. With three condition icons and two action
        // icons there are six entries, and take(4) keeps the three conditions and the arrow, so no
        // action shows. With no conditions, the row is the arrow plus up to three actions.
        iconList.add(AutoCardSceneIcon(true))

        data.recommendV2Data?.let { v2Data ->
            v2Data.actionIcons?.toMutableList()?.let { list ->
                val conditionList: MutableList<AutoCardSceneIcon> = list.map { url -> AutoCardSceneIcon(url, -1) }.toMutableList()
                iconList.addAll(conditionList)
            }
        }

        setDeviceIcons(binding, iconList.take(4))
    }
}
