/*
 * Shows one automation scene as a card inside a RecyclerView list, with the card component taken
 * from the card view's delegate. The delegate is read once, at construction, into `componentApi`,
 * `v6` and `componentView`. Calls that only the V6 interface offers, the exception subtitle and
 * the checkbox state, are made only when `v6` is true. `binding` runs three steps in order: title,
 * icons and checkbox first, then the subtitle chosen by scene status, then dimming for geofencing.
 * Last, it attaches a click listener that reports the item id.
 */
package com.calverex.smart.scene.home.sort

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getCanExecuteActionNum
import com.calverex.smart.scene.business.extensions.getCloudIcon
import com.calverex.smart.scene.business.extensions.getLocalIcon
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.home.databinding.ThingSceneAutoCardManageV6Binding
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon
import java.util.Locale

internal class NormalAutomationManageViewHolderV6(
    private val binding: ThingSceneAutoCardManageV6Binding,
    private val listener: OnAutomationManageClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every component call here is null-safe or gated by `v6`, so a null delegate makes those
     * calls do nothing.
     */
    private var componentApi: ISceneAutoCardView? = binding.cardAutomation.getDelegate()
    /**
     * True only when the delegate implements the V6 interface, so the casts it guards below cannot
     * fail.
     */
    internal val v6: Boolean = componentApi is ISceneAutoCardViewV6
    /**
     * Null when the delegate is not a View; both the alpha change and the click listener are then
     * skipped.
     */
    internal var componentView: View? = componentApi as? View

    init {
        if (binding.cardAutomation.getDelegate() is View) {
            binding.cardAutomation.delegateView = binding.cardAutomation.getDelegate() as View
        }
    }

    companion object {
        const val TAG: String = "NormalAutomationManageViewHolderV6"
    }

    /**
     * For offline or removed devices on a non-V6 component, no subtitle is set at all; only the
     * remaining statuses set the action-count subtitle.
     */
    private fun setExceptionLogic(smartScene: NormalSceneChooseItem) {
        // Local snapshot of the mutable property, used for the rest of the method.
        val componentApi = componentApi
        when (smartScene.sceneStatusType()) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                val exceptionSubtitle =
                    itemView.context.getString(R.string.thing_scene_exception_tip_dev_offline)
                if (v6) {
                    (componentApi as ISceneAutoCardViewV6).setExceptionSubtitle(exceptionSubtitle)
                }
            }
            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                val exceptionSubtitle =
                    itemView.context.getString(R.string.thing_scene_exception_tip_dev_remove)
                if (v6) {
                    (componentApi as ISceneAutoCardViewV6).setExceptionSubtitle(exceptionSubtitle)
                }
            }
            else -> {
                componentApi?.setSubTitle(
                    String.format(
                        Locale.getDefault(),
                        itemView.context.getString(R.string.thing_scene_action_count),
                        smartScene.actions.getCanExecuteActionNum()
                    )
                )
            }
        }
    }

    /**
     * The alpha is set on every bind, including back to 1, so a reused holder does not keep the
     * dimming of an earlier item.
     */
    private fun setGeoFencing(smartScene: NormalSceneChooseItem) {
        val containGeoFencing = MapUtil.isContainGeoFencing(
            smartScene.conditions
        )
        L.d(TAG, "containGeoFencing: $containGeoFencing")

        val isForeignAccount = ConfigUtil.isForeignAccount()
        L.d(TAG, "isForeignAccount: $isForeignAccount")

        // The two values above are still logged when there is no view to change.
        val componentView = componentView ?: return
        // Only geofencing true with a non-foreign account gives 0.6; each of the other three
        // combinations gives 1.
        val alpha = if (containGeoFencing && !isForeignAccount) 0.6f else 1f
        L.d(TAG, "alpha: $alpha")
        componentView.alpha = alpha
    }

    private fun setNormalLogic(smartScene: NormalSceneChooseItem) {
        val componentApi = componentApi

        val name = smartScene.name
        // A null name leaves the card's title as it was.
        if (name != null && componentApi != null) {
            componentApi.setTitle(name)
        }

        // Icons are collected in a fixed order: one per condition, then a single
        // `AutoCardSceneIcon(true)` entry, then one per action. Null conditions or actions add
        // nothing.
        val deviceIcons: MutableList<AutoCardSceneIcon> = mutableListOf()
        smartScene.conditions?.map {
            deviceIcons.add(
                AutoCardSceneIcon(
                    it.getCloudIcon(),
                    it.getLocalIcon(),
                    null,
                    R.drawable.scene_ic_device_remove,
                    false
                )
            )
        }
        // Added unconditionally, so the list has at least one entry even when both conditions and
        // actions are absent.
        deviceIcons.add(AutoCardSceneIcon(true))
        smartScene.actions?.map {
            deviceIcons.add(
                AutoCardSceneIcon(
                    it.getCloudIcon(),
                    it.getLocalIcon(),
                    null,
                    R.drawable.scene_ic_device_remove,
                    false
                )
            )
        }
        // For example, 2 conditions and 3 actions give 6 entries: condition, condition, the fixed
        // entry, first action; the last two actions are dropped.
        componentApi?.setDeviceIcons(deviceIcons.take(4))

        if (v6) {
            (componentApi as ISceneAutoCardViewV6).setCbLinkageStatus(smartScene.checked)
        }
    }

    fun binding(chooseItem: NormalSceneChooseItem) {
        setNormalLogic(chooseItem)
        setExceptionLogic(chooseItem)
        setGeoFencing(chooseItem)
        // Re-attached on every bind so that a reused holder reports the id of the item it now
        // shows.
        componentView?.setOnClickListener {
            listener.clickAutomation(chooseItem.id)
        }
    }
}
