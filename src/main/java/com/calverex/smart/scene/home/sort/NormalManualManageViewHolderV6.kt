package com.calverex.smart.scene.home.sort

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getCanExecuteActionNum
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.home.databinding.ThingSceneManualCardManageV6Binding
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6
import java.util.Locale

/**
 * Holds one tap-to-run card of the manage page: the delegate of cardManual (V6 or not), its title,
 * icon and caption; the card is selected while the item is checked.
 */
internal class NormalManualManageViewHolderV6(
    private val binding: ThingSceneManualCardManageV6Binding,
    private val listener: OnManualManageClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private val componentApi: IOneClickGoItemView? = binding.cardManual.getDelegate()
    internal val v6: Boolean = componentApi is IOneClickGoItemViewV6
    internal val componentView: View? = componentApi as? View

    init {
        componentView?.let { binding.cardManual.setDelegateView(it) }
    }

    fun binding(item: NormalSceneChooseItem) {
        item.name?.let { componentApi?.setTitle(it) }
        item.coverIcon?.let { componentApi?.setSdvIcon(it) }
        val context = itemView.context
        componentApi?.setActionNum(
            when (item.sceneStatusType()) {
                SceneStatusType.SCENE_STATE_HAS_OFFLINE -> context.getString(R.string.thing_scene_exception_tip_dev_offline)
                SceneStatusType.SCENE_STATE_HAS_REMOVED -> context.getString(R.string.thing_scene_exception_tip_dev_remove)
                else -> String.format(
                    Locale.getDefault(), context.getString(R.string.thing_scene_action_count),
                    item.actions.getCanExecuteActionNum()
                )
            }
        )
        componentView?.isSelected = item.checked
        componentView?.setOnClickListener {
            listener.clickManual(item.id)
        }
    }
}
