/*
 * Builds a popup menu of scene actions and places it next to an anchor view, with an arrow that
 * points at the anchor. All layout decisions happen once, while the binding property initializes.
 * At that point the entries are built from the keys of menuData.options, the content is measured,
 * and showAsDropDown, xOffSet and direction are set from the anchor position captured at
 * construction. show() then reads those fields and either drops the popup below the anchor through
 * PopupWindowCompat or places it above the anchor at absolute window coordinates. Choosing an
 * entry runs its action with sceneId and then dismisses the popup.
 */
package com.calverex.smart.scene.home.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.PopupWindowCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.databinding.DropdownMenuLayoutBinding
import com.calverex.smart.theme.R
import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.icon.ThingCommonPopoverSimpleOptionIcon

/**
 * sceneId is the argument handed to every entry's action, and the anchor's window position is read
 * once, during construction.
 */
class FloatMenuV2(
    val activity: Activity,
    private val sceneId: String,
    menuData: DropdownMenuDataV2,
    private val anchor: View
) : PopupWindow(activity) {

    companion object {
        const val TAG = "OptimizeManualList_FloatMenuV2"
    }

    /**
     * The width and height of this view bound both fit checks and the above-anchor placement.
     */
    private val decorView = activity.window.decorView

    /**
     * Anchor's top-left corner in window coordinates, read once here. If the anchor moves later,
     * the placement decisions and show() still use these values.
     */
    private val anchorLocation: IntArray = IntArray(2).apply {
        anchor.getLocationInWindow(this)
    }

    /**
     * False when the menu would not fit below the anchor. This field and the next two are declared
     * before binding so that their initial values are assigned first and do not reset what the
     * binding initializer writes into them.
     */
    private var showAsDropDown: Boolean = true

    /**
     * bubble x axis offset
     */
    private var xOffSet: Int = 0

    /**
     * arrow direction: 0 left, 2 right
     */
    private var direction: Int = 0

    /**
     * Runs at construction. It builds the entries, wires clicks, picks the vertical placement and
     * the arrow side, then sets the popup's size, touch behavior and content.
     */
    val binding = DropdownMenuLayoutBinding.inflate(LayoutInflater.from(activity), null, false).apply {
        // Tint color applied to every entry icon.
        val id = com.calverex.smart.theme.R.color.thing_theme_color_b4_n1
        val optionsStr: MutableList<ThingCommonPopoverOption> = mutableListOf()
        val optionMap = mutableMapOf<ThingCommonPopoverOption, (String) -> Unit>()
        // Entries appear in the iteration order of the menuData.options keys. Keys other than the
        // three handled types add nothing, so click indexes line up with optionsStr positions
        // only.
        menuData.options.keys.forEach { key ->
            when (key) {
                DropdownMenuTypeV2.EDIT_SCENE_DETAIL -> {
                    optionsStr.add(
                        ThingCommonPopoverOption(
                            ThingCommonPopoverSimpleOptionIcon(
                                ResourcesCompat.getDrawable(activity.resources, com.calverex.smart.scene.home.R.drawable.scene_ic_card_menu_edit, null),
                                ContextCompat.getColor(activity, id)
                            ),
                            activity.getString(com.calverex.smart.scene.business.R.string.scene_edit_rule)
                        )
                    )
                    // The fallback logs an error instead of acting when the map holds no action
                    // for this key.
                    optionMap[optionsStr.last()] = menuData.options[key] ?: {
                        L.e(TAG, "No action provided for $key")
                    }
                }
                DropdownMenuTypeV2.DELAY_EXECUTION -> {
                    optionsStr.add(
                        ThingCommonPopoverOption(
                            ThingCommonPopoverSimpleOptionIcon(
                                ResourcesCompat.getDrawable(activity.resources, com.calverex.smart.scene.home.R.drawable.scene_ic_card_menu_delay, null),
                                ContextCompat.getColor(activity, id)
                            ),
                            activity.getString(com.calverex.smart.scene.business.R.string.scene_add_delay)
                        )
                    )
                    optionMap[optionsStr.last()] = menuData.options[key] ?: {
                        L.e(TAG, "No action provided for $key")
                    }
                }
                DropdownMenuTypeV2.CANCEL_DELAYED_EXECUTION -> {
                    optionsStr.add(
                        ThingCommonPopoverOption(
                            ThingCommonPopoverSimpleOptionIcon(
                                ResourcesCompat.getDrawable(activity.resources, com.calverex.smart.scene.home.R.drawable.scene_ic_card_menu_delay, null),
                                ContextCompat.getColor(activity, id)
                            ),
                            activity.getString(com.calverex.smart.scene.business.R.string.scene_del_delay)
                        )
                    )
                    optionMap[optionsStr.last()] = menuData.options[key] ?: {
                        L.e(TAG, "No action provided for $key")
                    }
                }
                else -> {}
            }
        }
        clpFunc.setOptions(optionsStr)
        clpFunc.setItemClickListener(object : IThingCommonPopoverItemListener {
            // index points into optionsStr, and optionMap turns that entry back into its action,
            // which receives sceneId. The popup closes after the action returns.
            override fun onItemClick(index: Int, option: String) {
                L.d(TAG, "onItemClick: index=$index, option=$option")
                optionMap[optionsStr[index]]?.invoke(sceneId)
                if (isShowing) {
                    dismiss()
                }
            }
        })
        clpFunc.let {
            // Measured before the fit checks, because measuredHeight and measuredWidth stay zero
            // until measure runs.
            measure(it)
            val marginBottom = it.layoutParams.let { p ->
                if (p is ViewGroup.MarginLayoutParams) {
                    p.bottomMargin
                } else {
                    0
                }
            }
            // Space left below the anchor and above the navigation bar. For example, decor height
            // 2000, nav bar 100, anchor top 1700 and height 100, menu 200 and margin 0 give -100,
            // so the menu goes above the anchor.
            if (decorView.height - UIUtil.getNavigationBarHeight(activity) - anchorLocation[1] - anchor.height - it.measuredHeight - marginBottom < 0) {
                showAsDropDown = false
                it.setArrowOrientation(1)
            }
            val arrowWidth = it.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_12)
            val defait=it.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_dp_18)

            val leftmargin = it.context.resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_p5)
            // For example, leftmargin 16, arrowWidth 12, defait 18 and anchor width 40 give 16 +
            // 12 + 9 - 20 = 17. show() passes -17, shifting the popup 17 px left of the anchor's
            // left edge.
            xOffSet = leftmargin + arrowWidth + defait/2- anchor.width / 2
            // Distance from the anchor's horizontal center to the decor's right edge. Anchor x
            // 1000 and width 40 in a 1080-wide decor give 60.
            val anchorXStartOffset = decorView.width - anchorLocation[0] - anchor.width / 2
            // If the menu would cross the right edge, the arrow moves to the right side. With menu
            // width 300 and the sample values, 60 - (300 - 12 - 16 - 9) is below zero, so the
            // right margin becomes 60 - 12 - 9 = 39.
            if (anchorXStartOffset - (it.measuredWidth - arrowWidth - leftmargin-defait/2) < 0) {
                it.setArrowRightMargin(anchorXStartOffset - arrowWidth - defait/2)
                direction = 2
                it.setArrowDirection(2)
            } else {
                it.setArrowLeftMargin(leftmargin)
                direction = 0
                it.setArrowDirection(0)
            }
        }
        this@FloatMenuV2.height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // A background drawable together with isOutsideTouchable lets touches outside close the
        // popup, and isFocusable lets it take key events such as Back.
        setBackgroundDrawable(ColorDrawable())
        isFocusable = true
        contentView = root
    }

    /**
     * AT_MOST with a large bound lets wrap_content views report their natural size.
     */
    private fun measure(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
        )
    }

    /**
     * gravity and yoff apply only to the drop-down path; the above-anchor path ignores both.
     */
    fun show(gravity: Int, yoff: Int = 0) {
        if (showAsDropDown) {
            PopupWindowCompat.showAsDropDown(
                this@FloatMenuV2,
                anchor,
                -xOffSet,
                yoff,
                gravity
            )
        } else {
            // Measures the content root rather than only the menu, because its full height is
            // subtracted from the anchor's top.
            contentView.let { measure(it) }
            // With the arrow on the right, the popup sits flush with the decor's right edge.
            // Otherwise it starts xOffSet left of the anchor, as in the drop-down case.
            val anchorXStartOffset = if (direction == 2) {
                decorView.width - contentView.measuredWidth
            } else {
                anchorLocation[0] - xOffSet
            }
            showAtLocation(
                activity.window.decorView,
                Gravity.NO_GRAVITY, anchorXStartOffset,
                anchorLocation[1] - contentView.measuredHeight + getStatusHeight(decorView as ViewGroup)
            )
        }
    }

    /**
     * get status bar height
     */
    private fun getStatusHeight(decorViewGroup: ViewGroup): Int {
        // Looks for the decor child with the platform status-bar background id and returns 0 when
        // none is found.
        for (i in 0 until decorViewGroup.childCount) {
            val child: View = decorViewGroup.getChildAt(i)
            if (child.id == android.R.id.statusBarBackground) {
                return child.height
            }
        }
        return 0
    }
}
