/*
 * Renders a NormalScene onto the automation card inside a NormalAutomationItemBinding. The card's
 * delegate is either a plain ISceneAutoCardView or an ISceneAutoCardViewV6, decided once in init.
 * Nearly every step branches on that v6 flag. binding runs theme, base content, exception
 * subtitle, geofence lock and click listeners in that order. The order matters because
 * setGeoFencing overwrites the card alpha that setNormalLogic set. Listener callbacks forward
 * scene ids and positions to the adapter's listener interfaces.
 */
package com.calverex.smart.scene.home.automation

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getCanExecuteActionNum
import com.calverex.smart.scene.business.extensions.getCloudIcon
import com.calverex.smart.scene.business.extensions.getLocalIcon
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.core.generateBuryingPointData
import com.calverex.smart.scene.home.databinding.NormalAutomationItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon

import java.util.Locale

class NormalAutomationViewHolder(
    private val binding: NormalAutomationItemBinding,
    private val onAutomationClickListener: OnAutomationClickListener,
    private val onAutomationLongClickListener: OnAutomationLongClickListener? = null) :
    RecyclerView.ViewHolder(binding.root) {

    private var componentApi: ISceneAutoCardView? = null
    internal var componentView: View? = null
    internal val v6: Boolean

    init {
        // The delegate is the real card implementation. componentView is the same object when it
        // is a View and null otherwise, so all view-level calls below are skipped in that case.
        componentApi = binding.cardAutomation.delegate
        componentView = componentApi as? View
        binding.cardAutomation.apply {
            if (delegate is View) {
                setDelegateView(delegate as View)
            }
        }
        // Fixed for the holder's lifetime. The casts to ISceneAutoCardViewV6 in the other methods
        // depend on this flag being true.
        v6 = componentApi is ISceneAutoCardViewV6
    }

    // 设备不在线/删除/平铺属性数量和颜色
    private fun setExceptionLogic(smartScene: DiffNormalScene) {
        componentApi?.apply {
            // For offline or removed devices the subtitle becomes a warning text, in orange on
            // non-V6 cards. In every other state it shows the count of executable actions.
            when(smartScene.sceneStatusType) {
                SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                    // 设备不在线
                    val offlineText = itemView.context.getString(R.string.thing_scene_exception_tip_dev_offline)
                    if (v6) {
                        (componentApi as ISceneAutoCardViewV6).setExceptionSubtitle(offlineText)
                        // apply is inline, so this return leaves setExceptionLogic entirely and
                        // skips the non-V6 subtitle and colour.
                        return
                    }
                    setSubTitle(offlineText)
                    obtainTvSubTitle()?.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_FFA000))
                }
                SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                    // 设备删除
                    val removeText = itemView.context.getString(R.string.thing_scene_exception_tip_dev_remove)
                    if (v6) {
                        (componentApi as ISceneAutoCardViewV6).setExceptionSubtitle(removeText)
                        return
                    }
                    setSubTitle(removeText)
                    obtainTvSubTitle()?.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_FFA000))
                }
                else -> {
                    // 设置可执行数量
                    val actionCountText = String.format(
                        Locale.getDefault(), itemView.context.getString(R.string.thing_scene_action_count),
                        smartScene.normalScene.actions.getCanExecuteActionNum()
                    )
                    // On V6 the subtitle colour follows the enabled state (n3 or n4). Non-V6 cards
                    // always use n3.
                    setSubTitle(actionCountText)
                    if (v6) {
                        obtainTvSubTitle()?.setTextColor(
                            if (smartScene.normalScene.isEnabled) ThingTheme.B3().n3 else ThingTheme.B3().n4
                        )
                    } else {
                        obtainTvSubTitle()?.setTextColor(
                            ContextCompat.getColor(itemView.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3)
                        )
                    }
                }
            }
        }
    }

    private fun setGeoFencing(smartScene: NormalScene) {
        // The card is locked only when the conditions contain a geofence and the account is not
        // foreign. Example: geofence true and foreign false gives alpha 0.6, and the body, arrow
        // and switch become non-clickable. With foreign true, everything stays at alpha 1.0 and
        // clickable.
        val isContainGeoFencing = MapUtil.isContainGeoFencing(smartScene.conditions)
        val isForeignAccount = ConfigUtil.isForeignAccount()
        componentView?.let {
            // 防蒙层，不会误触
            it.alpha = if (isContainGeoFencing && !isForeignAccount) 0.6f else 1.0f
        }
        componentView?.isClickable = !isContainGeoFencing || isForeignAccount
        // 禁掉箭头、开关按钮
        if (v6) {
            (componentApi as ISceneAutoCardViewV6).apply {
                obtainIvArrowIcon()?.isClickable = !isContainGeoFencing || isForeignAccount
                // This is the same condition as the arrow line above, rewritten by De Morgan's
                // law.
                obtainIvSwitchIcon()?.isClickable = !(isContainGeoFencing && !isForeignAccount)
            }
            return
        }
        componentApi?.obtainTvArrowIcon()?.isClickable = !isContainGeoFencing || isForeignAccount
        componentApi?.obtainTvSwitchIcon()?.isClickable = !(isContainGeoFencing && !isForeignAccount)
    }

    /**
     * 一般普通的业务处理
     */
    private fun setNormalLogic(smartScene: NormalScene) {
        // 设置标题
        smartScene.name?.let { componentApi?.setTitle(it) }
        // The title is only set when the name is non-null, so a recycled card could keep a
        // previous title.
        componentApi?.setSwitchState(smartScene.isEnabled)
        // 设置设备 icons
        val icons = mutableListOf<AutoCardSceneIcon>()
        // The icon row is all condition icons, then one AutoCardSceneIcon(true) marker, then
        // action icons, cut to four entries. Example: 2 conditions and 3 actions give 6 entries,
        // and the row shows both conditions, the marker and the first action. With 4 or more
        // conditions, neither the marker nor any action appears. A null list adds nothing.
        smartScene.conditions?.let { conditions ->
            val preIcons: List<AutoCardSceneIcon> = conditions.map {
                AutoCardSceneIcon(it.getCloudIcon(), it.getLocalIcon(), null, R.drawable.scene_ic_device_remove, false)
            }
            icons.addAll(preIcons)
        }
        // 设置首尾箭头图标
        icons += AutoCardSceneIcon(true)
        smartScene.actions?.let { actions ->
            val postIcons: List<AutoCardSceneIcon> = actions.map {
                AutoCardSceneIcon(it.getCloudIcon(), it.getLocalIcon(), null, R.drawable.scene_ic_device_remove, false)
            }
            icons.addAll(postIcons)
        }
        // 设置图标
        componentApi?.setDeviceIcons(icons.take(4))
        // 设置状态
        if (v6) {
            (componentApi as ISceneAutoCardViewV6).obtainTvTitle()?.setTextColor(
                if (smartScene.isEnabled) ThingTheme.B3().n1 else ThingTheme.B3().n3
            )
            // V6 dims both the device container and the whole card to 0.8 when disabled. It then
            // returns early, so the arrow-visibility and invalid-icon calls below apply only to
            // non-V6 cards.
            componentApi?.obtainVgDevContainer()?.alpha = if (smartScene.isEnabled) 1.0f else 0.8f
            componentView?.alpha = if (smartScene.isEnabled) 1.0f else 0.8f
            return
        }
        // On non-V6 cards a disabled scene is dimmed more strongly in the icon area (0.4) than on
        // the card as a whole (0.9).
        componentView?.alpha = if (smartScene.isEnabled) 1.0f else 0.9f
        componentApi?.obtainVgDevContainer()?.alpha = if (smartScene.isEnabled) 1.0f else 0.4f
        componentApi?.obtainTvArrowIcon()?.visibility = View.VISIBLE
        componentApi?.showInvalidIcon(false)
    }


    /**
     * This runs on every bind. Each listener is replaced with a closure over this smartScene, so a
     * recycled holder never calls back with an earlier scene's id.
     */
    fun binding(smartScene: DiffNormalScene) {
        // 应用主题
        componentView?.let { HomeThemeUtil.getStyleService()?.applyTheme(it, "scene_automation") }
        // 设置一般逻辑
        setNormalLogic(smartScene.normalScene)
        // 设置异常数据
        setExceptionLogic(smartScene)
        // 位置围栏
        setGeoFencing(smartScene.normalScene)
        componentApi?.apply {
            // 箭头按钮
            setRightTopArrowClickListener {
                onAutomationClickListener.launchAutomationDetail(smartScene.normalScene.id)
            }
            // 右侧开关点击事件
            setSwitchIconClickListener {
                val sceneAnalysisData = smartScene.normalScene.generateBuryingPointData()
                // switchState is read from the card at click time, before switchEnable runs. A
                // switch that is currently on is reported as "0" and one that is off as "1".
                sceneAnalysisData["status"] =  if (switchState) "0" else "1"
                AnalysisUtil.eventMap(
                    "thing_jctb7xnve358ma3me5lpu6afiqbff3a2",
                    sceneAnalysisData
                )
                onAutomationClickListener.switchEnable(smartScene.normalScene.id)
            }
        }
        // 自动化卡片body响应
        componentView?.setOnClickListener {
            onAutomationClickListener.launchAutomationDetail(smartScene.normalScene.id)
        }
        // 设置长按事件
        componentView?.setOnLongClickListener {
            // The long press is consumed only when a long-click listener was supplied. It passes
            // both the binding-adapter and absolute positions. Without a listener, false is
            // returned so the event is not consumed.
            onAutomationLongClickListener?.let {
                onAutomationLongClickListener.onAutomationLongClick(smartScene.normalScene.id, bindingAdapterPosition, absoluteAdapterPosition)
                return@setOnLongClickListener true
            }
            false
        }
    }

}
