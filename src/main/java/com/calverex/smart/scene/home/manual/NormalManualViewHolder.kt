/*
 * Binds one manual scene to a one-click card in a RecyclerView row. The constructor resolves the
 * card's delegate component once and records whether it supports the V6 interface. binding()
 * applies the card theme and then runs setNormalLogic for the colours, cover icon, timer badge and
 * title. It next runs setExceptionLogic, which settles the action text and top-right icon from the
 * scene status, and finally wires tap, long-press and top-right icon clicks to the listeners using
 * the scene id.
 */
package com.calverex.smart.scene.home.manual

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.getCanExecuteActionNum
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.NormalManualItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6
import java.security.SecureRandom
import java.util.Locale

/**
 * Listeners receive the scene id; the long-click listener is optional, and without it long presses
 * are left unconsumed.
 */
class NormalManualViewHolder(
    private val binding: NormalManualItemBinding,
    private val onManualClickListener: OnManualClickListener,
    private val onManualLongClickListener: OnManualLongClickListener? = null,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every call on the delegate is null-safe, so when it is null binding sets nothing on the
     * card.
     */
    private var componentApi: IOneClickGoItemView? = null
    /**
     * Holds the same object as componentApi only when the delegate is a View; it carries the
     * background, theme and click listeners.
     */
    internal var componentView: View? = null
    /**
     * Fixed for the holder's lifetime; it selects the branch in setNormalView and whether
     * setExceptionLogic sets the top-right icon.
     */
    internal val v6: Boolean

    init {
        componentApi = binding.cardManual.getDelegate()
        componentView = componentApi as? View
        // The delegate is handed back to the card as its view only when it actually is a View.
        if (binding.cardManual.getDelegate() is View) {
            binding.cardManual.setDelegateView(binding.cardManual.getDelegate() as View)
        }

        L.i(TAG, "componentApi == d? " + (componentApi == binding.root.findViewById<View>(
            com.calverex.smart.uibizcomponents.external.R.id.delegate_cmp_id
        )))
        // Checked once here, which is why setNormalView can cast the delegate to the V6 interface
        // without a further check.
        v6 = componentApi is IOneClickGoItemViewV6
    }

    /**
     * Looks the badge up inside the row first, so after it has been attached once, later binds
     * reuse it instead of stacking new copies; a newly built badge is returned detached.
     */
    private fun createScheduleViewIfNecessary(): ImageView {
        var scheduleView = itemView.findViewById<ImageView?>(R.id.scene_manual_scheduled_id)
        if (scheduleView == null) {
            scheduleView = ImageView(itemView.context).apply {
                id = R.id.scene_manual_scheduled_id
                setImageResource(R.drawable.scene_ic_delay_timer)
            }
        }
        return scheduleView
    }

    /**
     * 处理异常状态
     *
     * @param item DiffNormalScene
     */
    private fun setExceptionLogic(item: DiffNormalScene) {
        // Removed and offline scenes show a tip string in place of the action count; non-V6 cards
        // also get an attention icon.
        when (item.sceneStatusType) {
            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                componentApi?.setActionNum(com.calverex.smart.scene.business.R.string.thing_scene_exception_tip_dev_remove)
                if (!v6) {
                    componentApi?.setRightTopIcon("smart_card_attention_IC4_N3")
                }
            }

            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                componentApi?.setActionNum(com.calverex.smart.scene.business.R.string.thing_scene_exception_tip_dev_offline)
                if (!v6) {
                    componentApi?.setRightTopIcon("smart_card_attention_IC4_N3")
                }
            }

            else -> {
                if (!v6) {
                    // The action-count format string is filled with the number of executable
                    // actions, e.g. 3 gives the plural text for 3.
                    componentApi?.setActionNum(
                        String.format(
                            Locale.getDefault(),
                            itemView.resources.getString(com.calverex.smart.scene.business.R.string.thing_scene_action_count),
                            item.normalScene.actions.getCanExecuteActionNum()
                        )
                    )
                    componentApi?.setRightTopIcon("card_edit_IC3_N3")
                } else {
                    // V6 cards show no action text in the normal state.
                    componentApi?.setActionNum(null)
                }
            }
        }
    }

    /**
     * 手动场景正常逻辑显示
     *
     * @param item NormalScene
     */
    private fun setNormalLogic(item: NormalScene) {
        val api = componentApi
        // The colours and cover icon are set before the badge, which anchors itself to the SDV
        // icon.
        setNormalView(item, api, v6)
        setSdvIconBadge(item, componentApi)
        api?.setTitle(item.name)
    }

    private fun setNormalView(item: NormalScene, api: IOneClickGoItemView?, v6: Boolean) {
        //设置背景色以及icon
        val bgColor: Int
        // Accepts a colour with or without a leading hash, e.g. "FF8800" becomes "#FF8800";
        // Color.parseColor throws IllegalArgumentException on malformed text.
        if (!TextUtils.isEmpty(item.getDisplayColor())) {
            bgColor = Color.parseColor(
                if (requireNotNull(item.getDisplayColor()).startsWith("#")) item.getDisplayColor() else "#${item.getDisplayColor()}"
            )
        } else {
            // With no display colour, a random entry of scene_bg is chosen, so the same scene can
            // change colour between binds.
            val bg = itemView.resources.getStringArray(
                com.calverex.smart.scene.business.R.array.scene_bg
            )
            bgColor = Color.parseColor(bg[SecureRandom().nextInt(bg.size)])
        }
        // V6 uses the theme colour b3 for the component, the scene colour at 20% alpha for the
        // card, and 10% and 80% alpha for the right icon's two colours.
        if (v6) {
            val v6Api = api as IOneClickGoItemViewV6
            componentView?.setBackgroundColor(ThingTheme.b3)
            v6Api.setCardBackground(ColorUtil.colorWithAlpha(bgColor, 0.2f))
            if (!TextUtils.isEmpty(item.getCoverIcon())) {
                // A V6 cover icon receives the scene colour directly.
                v6Api.setSdvIcon(bgColor, item.getCoverIcon()!!)
            }
            v6Api.setRightIcon(
                ColorUtil.colorWithAlpha(bgColor, 0.1f),
                ColorUtil.colorWithAlpha(bgColor, 0.8f)
            )
        } else {
            // For non-V6 cards, iconColorStyle 1 tints the icon with the scene colour and leaves
            // the background; any other style, or no feature, colours the background and keeps the
            // icon white.
            val featureBean = api?.getFeature()
            var iconColor: Int = Color.WHITE
            if (featureBean != null) {
                if (featureBean.iconColorStyle == 1) {
                    iconColor = bgColor
                } else {
                    this.componentView?.setBackgroundColor(bgColor)
                }
            } else {
                this.componentView?.setBackgroundColor(bgColor)
            }

            if (!TextUtils.isEmpty(item.getCoverIcon())) {
                api?.setSdvIcon(item.getCoverIcon()!!)
                // SRC_IN replaces every opaque icon pixel with iconColor.
                api?.obtainSdvIcon()?.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            }
        }

    }

    /**
     * get的时候会根据 item.isHasTimer 显示和隐藏定时标识
     * @param item NormalScene
     */
    private fun setSdvIconBadge(item: NormalScene, api: IOneClickGoItemView?) {
        //处理定时标识符号
        val sdvIcon = api?.obtainSdvIcon() ?: return
        // Reached only when the delegate exposes an SDV icon.
        val scheduledView: View = createScheduleViewIfNecessary()
        // The badge is attached at most once, and only beside an icon inside a ConstraintLayout;
        // on later binds only its visibility changes.
        if (item.isHasTimer && sdvIcon.parent is ConstraintLayout && scheduledView.parent == null) {
            L.i(TAG, "setSdvIconBadge, manualScene.isHasTimer: ${item.isHasTimer}, sdvIcon.parent: ${sdvIcon.parent}")
            val constraintLayout = sdvIcon.parent as ConstraintLayout
            val size = itemView.context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p4)
            constraintLayout.addView(scheduledView, size, size)
            // Cloning keeps the layout's existing constraints, then the badge's bottom is tied to
            // the icon's top and its start to the icon's end, placing it above-right of the icon.
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.connect(
                scheduledView.id,
                ConstraintSet.BOTTOM,
                sdvIcon.id,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                scheduledView.id,
                ConstraintSet.START,
                sdvIcon.id,
                ConstraintSet.END
            )
            constraintSet.applyTo(constraintLayout)
            // Shifting the badge 10dp left and 10dp down makes it overlap the icon's corner.
            val dp10 = itemView.context.resources.getDimension(com.calverex.smart.base.R.dimen.thing_dp_10)
            scheduledView.translationX = -dp10
            scheduledView.translationY = dp10
        }
        // Visibility is set on every bind so that a recycled row hides the badge for scenes
        // without a timer.
        scheduledView.visibility = if (item.isHasTimer) View.VISIBLE else View.GONE
    }

    /**
     * Called for each bind; the listeners are replaced each time so that they capture the scene
     * currently shown.
     */
    fun binding(manualScene: DiffNormalScene) {
        val api = componentApi
        componentView?.let { view ->
            HomeThemeUtil.getStyleService()?.applyTheme(view, "scene_manualcard")
        }

        setNormalLogic(manualScene.normalScene)
        // Runs after setNormalLogic so that the status decides the final action text and top-right
        // icon.
        setExceptionLogic(manualScene)

        // The extended listener receives the id, the clicked view and both adapter positions; any
        // other listener falls back to opening the scene detail.
        api?.setRightTopIconOnClickListener { clickedView ->
            onManualClickListener.let {
                when (it) {
                    is OnManualClickListenerEx -> {
                        it.onRightTopIconClick(
                            manualScene.normalScene.id, clickedView,
                            bindingAdapterPosition, absoluteAdapterPosition
                        )
                    }
                    else -> {
                        L.w(TAG, "onRightTopIconClick, onManualClickListener is not OnManualClickListenerEx")
                        it.launchManualDetail(manualScene.normalScene.id)
                    }
                }
            }
        }
        // Tapping the card executes the scene.
        componentView?.setOnClickListener {
            onManualClickListener.executeManual(manualScene.normalScene.id)
        }

        // Returns true only when a long-click listener exists, so the press is consumed just in
        // that case.
        componentView?.setOnLongClickListener {
            onManualLongClickListener?.let {
                it.onManualLongClick(
                    manualScene.normalScene.id,
                    bindingAdapterPosition,
                    absoluteAdapterPosition,
                )
                true
            } ?: false
        }
    }

    companion object {
        const val TAG = "NormalManualViewHolder"
    }
}
