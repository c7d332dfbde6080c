/*
 * Shows and edits the action list of the scene held by the hosting MiffySceneDetailActivity. The
 * scene is not stored here: every read goes through the activity's getScene. updateActions
 * refreshes the list and then writes the scene back with setScene, so it runs after every change
 * to the actions. Taps open an editor chosen by executor, a swipe menu deletes actions, long-press
 * drag reorders them, and the add button opens a dialog that starts a creation screen. The delay
 * and push screens return a scene through onActivityResult, which marks the scene modified and
 * passes it to updateActions.
 */
package com.solvivik.smart.scene.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.isLocalAction
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.construct.databinding.SceneDetailActionFragmentBinding
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.solvivik.smart.base.BaseFragment
import com.solvivik.smart.scene.R
import com.solvivik.smart.scene.activity.MiffyChooseLinkageActivity
import com.solvivik.smart.scene.activity.MiffyDelayActivity
import com.solvivik.smart.scene.activity.MiffyDeviceChooseActivity
import com.solvivik.smart.scene.activity.MiffyEditDeviceActionDetailActivity
import com.solvivik.smart.scene.activity.MiffyLinkageTypeListActivity
import com.solvivik.smart.scene.activity.MiffyMessagePushActivity
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity
import com.solvivik.smart.scene.adapter.MiffyActionAdapter
import com.solvivik.smart.scene.view.SceneAddActionDialog
import com.solvivik.smart.scene.viewmodel.SceneViewModel
import com.solvivik.smart.utils.ToastUtil
import java.util.ArrayList
import java.util.Collections

@SuppressLint("NonConstantResourceId")
class MiffySceneDetailActionFragment : BaseFragment<SceneDetailActionFragmentBinding, SceneViewModel>() {

    /**
     * Read from the activity on each access, so the fragment must be attached to a
     * MiffySceneDetailActivity or the cast throws.
     */
    private val scene: NormalScene
        get() {
            return (requireActivity() as MiffySceneDetailActivity).getScene()
        }


    /**
     * Assigned in init; updateActions must not run before that, or the lateinit access throws.
     */
    lateinit var actionAdapter: MiffyActionAdapter

    /**
     * Switches between the list and the empty-state views and shows the update tip when any
     * executor is outside the known set. It gives the actions to the adapter, then stores the
     * scene back in the activity in both branches.
     */
    fun updateActions(normalScene: NormalScene) {
        if (normalScene.actions != null && normalScene.actions.size > 0) {
            binding.viewDivider.visibility = View.VISIBLE
            binding.tvEmptyAction.visibility = View.GONE
            binding.rvSceneDetailAction.visibility = View.VISIBLE

            //新的可执行动作
            var newActions =  listOf(
                "delay", "dpStep", "toggle", "irIssueVii",
                "dpIssue", "irIssue", "deviceGroupDpIssue",
                "smsSend", "mobileVoiceSend", "appPushTrigger",
                "ruleDisable", "ruleEnable", "ruleTrigger", "ruleLightTrigger")
            // Example: with executors "delay", "dpIssue" and "foo", only "foo" is missing from
            // newActions, so the tip is shown. An empty list can't reach here, because of the size
            // check above.
            var hasUnknowAction = false
            for(action in normalScene.actions){
                if(!newActions.contains(action.actionExecutor)){
                    hasUnknowAction = true
                }
            }

            binding.tvUpdateTips.visibility = if(hasUnknowAction) View.VISIBLE else View.GONE
            actionAdapter.setNewInstance(normalScene.actions)
        } else {
            binding.viewDivider.visibility = View.GONE
            binding.tvEmptyAction.visibility = View.VISIBLE
            binding.rvSceneDetailAction.visibility = View.GONE
        }

        (requireActivity() as MiffySceneDetailActivity).setScene(normalScene)
    }

    override fun inflateBinding(inflater: LayoutInflater): SceneDetailActionFragmentBinding {
        return SceneDetailActionFragmentBinding.inflate(inflater)
    }

    /**
     * Wires the add buttons, the adapter, swipe delete, the swipe menu and drag sorting, then
     * renders the current scene. actionAdapter is assigned before that final updateActions call,
     * which needs it.
     */
    override fun init() {

        binding.ivActionAdd.setOnClickListener {
            showActionDialogFragment()
        }
        binding.tvEmptyAction.setOnClickListener {
            showActionDialogFragment()
        }

        actionAdapter = MiffyActionAdapter(ArrayList())
        // The position indexes scene.actions directly. This relies on the adapter rows and the
        // scene's action list being in the same order, which updateActions restores after each
        // change.
        actionAdapter.setOnItemClickListener { adapter, view, position ->
            if(position != -1)
                openAction(scene.actions[position], position)
        }

        binding.rvSceneDetailAction.isLongPressDragEnabled = true
        // Only a direction of -1 acts. Any other direction just closes the menu.
        binding.rvSceneDetailAction.setSwipeMenuItemClickListener { menuBridge: SwipeMenuBridge ->
            //关闭菜单
            menuBridge.closeMenu()

            val adapterPosition = menuBridge.adapterPosition
            // 此处是从右侧即开始拖拽的位置，作为删除
            val direction = menuBridge.direction
            if (adapterPosition == -1) {
                return@setSwipeMenuItemClickListener
            }
            if (direction == -1) {
                val normalScene = scene
                val action: SceneAction? = normalScene.actions[adapterPosition]

                if (action != null) {
                    val device: DeviceBean? =
                        DeviceUtil.getDevice(if (TextUtils.isEmpty(action.entityId)) "" else action.entityId)
                    // Deleting a local action of an offline ZigBee sub-device is refused with a
                    // toast, and the action is kept.
                    if (null != device && device.isZigBeeSubDev && !device.isOnline && action.isLocalAction()) {
                        ToastUtil.showInfoToast(
                            getString(R.string.scene_zigbee_offline)
                        )
                        return@setSwipeMenuItemClickListener
                    }

                    // The adapter is told about the removal before the element leaves the list.
                    // updateActions then resets the adapter to the shortened list and stores the
                    // scene in the activity.
                    actionAdapter.notifyItemRemoved(adapterPosition)
                    normalScene.actions?.let {
                        it.remove(it[adapterPosition])
                        normalScene.actions = it
                        updateActions(normalScene)
                    }
                }
            }
        }

        // Each row gets one red delete item on the right. Its width comes from a dimension
        // resource, and its height fills the row.
        binding.rvSceneDetailAction.setSwipeMenuCreator { leftMenu, rightMenu, viewType ->
            //获取宽度,为不同宽度的屏幕做适配
            val width = resources.getDimensionPixelSize(R.dimen.delete_menu_width)
            //创建一个配置对象并添加上删除按钮
            rightMenu.addMenuItem(
                SwipeMenuItem(requireContext())
                    .setBackgroundColorResource(R.color.color_FF0000)
                    .setText(R.string.thing_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT))
        }

        //拖动排序
        binding.rvSceneDetailAction.setOnItemMoveListener(object : OnItemMoveListener {
            // Swaps the dragged action with the target in the scene's list. Example: actions [A,
            // B, C], dragged from 0 to 1, become [B, A, C]. updateActions then reloads the
            // adapter, and returning true tells the drag helper the move was accepted.
            override fun onItemMove(holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val normalScene = scene

                // adapterPosition is -1 while the holder is not bound. The swap is then
                // skipped, but the scene is still refreshed.
                val fromPos = holder.adapterPosition
                val toPos = target.adapterPosition
                val actions = normalScene.actions
                if (actions != null && fromPos > -1 && toPos > -1) {
                    Collections.swap(actions, fromPos, toPos)
                }
                normalScene.actions = actions
                updateActions(normalScene)
                return true
            }

            // Left empty: deletion goes through the swipe menu instead.
            override fun onItemDismiss(holder: RecyclerView.ViewHolder) {
            }
        })

        binding.rvSceneDetailAction.setItemAnimator(null)
        binding.rvSceneDetailAction.setAdapter(actionAdapter)
        updateActions(scene)
    }

    /**
     * Request code 4098 is used when starting the delay screen and 4099 for the message push
     * screen. For both, the NormalScene under extra_scene_detail_data replaces the current list
     * after the scene is flagged as modified. Results other than RESULT_OK, or with null data, are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                4098 -> {
                    if (null != data) {
                        (requireActivity() as MiffySceneDetailActivity).setSceneModified(true)
                        updateActions(data.getSerializableExtra("extra_scene_detail_data") as NormalScene)
                    }
                }

                4099 -> {
                    if (null != data) {
                        (requireActivity() as MiffySceneDetailActivity).setSceneModified(true)
                        updateActions(data.getSerializableExtra("extra_scene_detail_data") as NormalScene)
                    }
                }
            }
        }
    }

    /**
     * Opens the add-action dialog as an XPopup custom view and routes the selected type. The rule
     * trigger, delay, push and device screens receive the current scene. Other types go to
     * SceneUtil.launchCreateAction without it. Only delay and push are started for a result, so
     * only they come back through onActivityResult. A push item that reports isManual is refused
     * with a toast, and the dialog is dismissed in every case.
     */
    fun showActionDialogFragment() {
        val addActionDialog = SceneAddActionDialog(requireContext(), scene)
        addActionDialog.setOnSelectListener { action ->
            val normalScene = scene
            if(action.actionType == "appPushTrigger" && action.isManual) {
                ToastUtil.showInfoToast(getString(R.string.scene_manual_not_support_message))
            }else if (action.actionType == "ruleTrigger") {
                startActivity(
                    Intent(requireContext(), MiffyLinkageTypeListActivity::class.java)
                        .putExtra("extra_scene_detail_data", normalScene)
                )
            } else if (action.actionType == "delay") {
                startActivityForResult(
                    Intent(requireContext(), MiffyDelayActivity::class.java)
                        .putExtra("extra_scene_detail_data", normalScene),
                    4098
                )
            } else if (action.actionType == "appPushTrigger") {
                startActivityForResult(
                    Intent(requireContext(), MiffyMessagePushActivity::class.java)
                        .putExtra("extra_scene_detail_data", normalScene),
                    4099
                )
            } else if (action.actionType == "dpIssue") {
                startActivity(
                    Intent(requireContext(), MiffyDeviceChooseActivity::class.java)
                        .putExtra("extra_scene_detail_data", normalScene)
                )
            } else {
                SceneUtil.launchCreateAction(
                    action.actionType,
                    requireContext(),
                    null,
                    "",
                    OperateSceneSchemeEnum.SCHEMA_NORMAL
                )
            }
            addActionDialog.dismiss()
        }
        XPopup.Builder(requireContext())
            .isDarkTheme(false)
            .hasShadowBg(true)
            .isDestroyOnDismiss(true)
            .enableDrag(false)
            .dismissOnTouchOutside(true)
            .asCustom(addActionDialog)
            .show()
    }

    /**
     * Routes a tapped action to its editor by executor. ruleTrigger opens the linkage chooser with
     * the manual scene type, and ruleEnable/ruleDisable open it with the automation type. Push
     * executors, and delay (which also passes its position), start for a result with request codes
     * 4099 and 4098. Device and group actions open the device-action editor. Anything else goes to
     * the external action container, and nothing happens when mActionListContainer is null.
     */
    fun openAction(action: SceneAction, position: Int) {
        val normalScene = scene

        if (action.actionExecutor == "ruleTrigger") {
            startActivity(
                Intent(requireContext(), MiffyChooseLinkageActivity::class.java)
                    .putExtra(
                        "extra_normal_type",
                        SceneType.SCENE_TYPE_MANUAL.type
                    )
                    .putExtra("extra_scene_detail_data", normalScene)
            )
        } else if (action.actionExecutor == "ruleEnable" || action.actionExecutor == "ruleDisable") {
            startActivity(
                Intent(requireContext(), MiffyChooseLinkageActivity::class.java)
                    .putExtra(
                        "extra_normal_type",
                        SceneType.SCENE_TYPE_AUTOMATION.type
                    )
                    .putExtra("extra_scene_detail_data", normalScene)
            )
        } else if (pushTypeArray
                .contains(action.actionExecutor)
        ) {
            startActivityForResult(
                Intent(requireContext(), MiffyMessagePushActivity::class.java)
                    .putExtra("extra_scene_detail_data", normalScene),
                4099
            )
        } else if (action.actionExecutor == "delay") {
            startActivityForResult(
                Intent(requireContext(), MiffyDelayActivity::class.java)
                    .putExtra("extra_delay_index", position)
                    .putExtra("extra_scene_detail_data", normalScene),
                4098
            )
        } else if (action.actionExecutor == "irIssueVii") {
            // The panel opens only when the device is found by DeviceUtil.getDevice. Otherwise the
            // tap does nothing.
            if (action.entityId != null) {
                val device: DeviceBean? = DeviceUtil.getDevice(action.entityId)
                device?.let {
                    val deviceId = action.entityId
                    DeviceUtil.launchPanel(requireActivity(), deviceId, null, action, position)
                }
            }
        } else if (action.actionExecutor == "dpStep" || action.actionExecutor == "toggle" || action.actionExecutor == "dpIssue" || action.actionExecutor == "irIssue" || action.actionExecutor == "deviceGroupDpIssue") {
            // Removed devices can't be edited; this check also applies to group actions.
            if (action.isDevDelMark) {
                ToastUtil.showInfoToast(getString(R.string.thing_scene_device_remove_tip))
                return
            }
            val type: String
            if (action.actionExecutor == "deviceGroupDpIssue") {
                // A group that isn't found ends silently, while a found group with no devices
                // shows a toast.
                val deviceGroup: GroupBean = DeviceUtil.getGroupDevice(action.entityId.toLong()) ?: return
                if (deviceGroup.deviceNum <= 0) {
                    ToastUtil.showInfoToast(getString(R.string.group_no_device))
                    return
                }
                type = DeviceType.GROUP_DEVICE.name
            } else {
                // A device that isn't found returns silently, and an offline ZigBee sub-device
                // shows a toast instead of opening the editor.
                val device: DeviceBean = DeviceUtil.getDevice(action.entityId) ?: return
                if (device.isZigBeeSubDev && !device.isOnline) {
                    ToastUtil.showInfoToast(getString(R.string.scene_zigbee_offline))
                    return
                }
                type = DeviceType.COMMON_DEVICE.name
            }
            // Started without a request code, so this editor's result is not delivered to
            // onActivityResult here.
            startActivity(
                Intent(requireContext(), MiffyEditDeviceActionDetailActivity::class.java)
                    .putExtra("extra_device_index", position)
                    .putExtra("extra_device_id", action.entityId)
                    .putExtra(
                        "extra_device_type",
                        type
                    )
                    .putExtra("extra_scene_detail_data", normalScene)
            )
        } else {
            // The router carries the executor and the tapped position, with no scene attached.
            SceneActionExtPlugUtil.mActionListContainer?.launchExternalSceneActionActivity(
                requireContext(),
                null,
                ExternalSceneActionRouter(
                    action.actionExecutor,
                    position,
                    null,
                    false
                )
            )
        }
    }
}
