/*
 * Binds one ConditionItem into a ThingCommonCell row of a RecyclerView and forwards taps on the
 * row root to the constructor-supplied callback with that item. It has two binding paths. binding
 * sets colors, title, icon and arrow inline. bindingSpace also fills a caption and delegates
 * styling to normalStyle or disableStyle. Both paths branch on type 32768, taking text and icon
 * from extendItem, and otherwise from the item's string resources and conditionIcon. Every branch
 * rewrites alpha and the arrow, so a value set for a previously bound item is not carried into the
 * recycled row.
 */
package com.calverex.smart.scene.construct.detail

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.DetailConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 * The callback receives the ConditionItem captured at bind time, not an adapter position.
 */
class DetailConditionViewHolder(
    private val mBinding: DetailConditionItemBinding,
    private val onConditionClickListener: (ConditionItem) -> Unit
) : RecyclerView.ViewHolder(mBinding.root) {

    @Deprecated("Don't support space1.2.0")
    fun binding(conditionItem: ConditionItem) {
        // 32768: condition item backed by an extend item (title/icon come from it)
        if (conditionItem.type == 32768) {
            mBinding.cellDetailCondition.apply {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.thing_theme_color_b4
                    )
                )
                titleView?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.thing_theme_color_b4_n1
                    )
                )
                setArrowImage(
                    com.calverex.smart.uicommoncomponents.R.drawable.thing_common_cell_ic_arrow_24dp,
                    ContextCompat.getColor(
                        context, R.color.thing_theme_color_b4_n6
                    )
                )
                // A missing extendItem or title sets empty text rather than leaving the previous
                // row's title in place.
                setTitle(conditionItem.extendItem?.title ?: "")
                setIcon(conditionItem.extendItem?.iconUrl ?: "")
                alpha = 1f
            }
        } else {
            mBinding.cellDetailCondition.apply {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.thing_theme_color_b4
                    )
                )
                titleView?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.thing_theme_color_b4_n1
                    )
                )

                // Disabled items are dimmed to 40% opacity and show an attention icon in place of
                // the arrow. Unlike the enabled branch, this call passes no tint color.
                if (conditionItem.disable) {
                    alpha = 0.4f
                    setArrowImage(com.calverex.smart.scene.business.R.drawable.scene_ic_attention)
                } else {
                    setArrowImage(
                        com.calverex.smart.uicommoncomponents.R.drawable.thing_common_cell_ic_arrow_24dp,
                        ContextCompat.getColor(
                            context, R.color.thing_theme_color_b4_n6
                        )
                    )
                    alpha = 1f
                }

                // conditionName is a string resource id, resolved against the cell's context.
                setTitle(context.getString(conditionItem.conditionName))
                setIcon(conditionItem.conditionIcon)
            }
        }
        // Assigning the listener on each bind replaces the one captured for the holder's previous
        // item.
        mBinding.root.setOnClickListener { onConditionClickListener(conditionItem) }
    }

    /**
     * Unlike binding, this also sets a caption and wraps the click in
     * ViewUtil.preventRepeatedClick.
     */
    fun bindingSpace(conditionItem: ConditionItem) {
        val view =mBinding.cellDetailCondition
        if (conditionItem.type == 32768) {
            // Extend items always get the enabled style; disable is not checked here.
            normalStyle(view)
            view.apply {
                setTitle(conditionItem.extendItem?.title ?: "")
                setCaption(conditionItem.extendItem?.description ?: "")
                setIcon(conditionItem.extendItem?.iconUrl ?: "")
            }
        } else {
            if (conditionItem.disable){
                disableStyle(view)
            }else{
                normalStyle(view)
            }

            view.apply {
                setTitle(context.getString(conditionItem.conditionName))
                // conditionHint is also a resource id, and getString throws if either id is not a
                // string resource.
                setCaption(context.getString(conditionItem.conditionHint))
                setIcon(conditionItem.conditionIcon)
            }
        }
        ViewUtil.preventRepeatedClick(mBinding.root) {
            onConditionClickListener(conditionItem)
        }
    }

    /**
     * Keeps normalStyle's title and caption colors, sizes and bold title. It differs in using 0.4
     * alpha, an attention icon tinted b6_n6 and an arrow view sized to thing_theme_dimen_i3.
     */
    private fun disableStyle(thingCommonCell: ThingCommonCell){
        thingCommonCell.apply {
            titleView?.apply {
                setTextColor(ContextCompat.getColor(thingCommonCell.context, R.color.thing_theme_color_b6_n1))
            }
            titleView?.apply {
                // The theme size is applied in dip units, so it is not scaled by the user's font
                // size setting.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            }
            titleView?.apply {
                setTypeface(null, Typeface.BOLD)
            }

            captionView?.apply {
                setTextColor(ContextCompat.getColor(thingCommonCell.context, R.color.thing_theme_color_b6_n3))
            }
            captionView?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
            }

            alpha = 0.4f
            setArrowImage(com.calverex.smart.scene.business.R.drawable.scene_ic_attention,ContextCompat.getColor(
                context, R.color.thing_theme_color_b6_n6)
            )

            val dimen=resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_i3)
            // If no arrowView is found inside the cell, only the arrow drawable changes and its
            // size stays as laid out.
            findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.apply {
                val params=layoutParams
                params.width=dimen
                params.height=dimen
                // Reassigning layoutParams makes the view request a new layout, which mutating the
                // params object alone does not.
                layoutParams=params
            }
        }
    }
    /**
     * This must reset everything disableStyle changes, because a recycled holder may last have
     * been bound to a disabled item.
     */
    private fun normalStyle(thingCommonCell: ThingCommonCell){
        thingCommonCell.apply {
            titleView?.apply {
                setTextColor(ContextCompat.getColor(thingCommonCell.context, R.color.thing_theme_color_b6_n1))
            }
            titleView?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            }
            titleView?.apply {
                setTypeface(null, Typeface.BOLD)
            }

            captionView?.apply {
                setTextColor(ContextCompat.getColor(thingCommonCell.context, R.color.thing_theme_color_b6_n3))
            }
            captionView?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
            }

            alpha = 1f
            setArrowImage(com.calverex.smart.scene.business.R.drawable.scene_ic_more_arrow,ContextCompat.getColor(
                context, R.color.thing_theme_color_b6_n6)
            )

            // Restores the arrow size to thing_theme_dimen_i1, undoing the i3 size a disabled bind
            // may have left.
            val dimen=resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_i1)
            findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.apply {
                val params=layoutParams
                params.width=dimen
                params.height=dimen
                layoutParams=params
            }
        }
    }
}
