package com.calverex.smart.scene.construct.detail

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import kotlinx.coroutines.launch

private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

private fun DialogFragment.schemeArg(): OperateSceneSchemeEnum =
    (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA) ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum

private fun DialogFragment.kindViewModel(): NormalSceneDetailViewModel = createViewModel(
    schemeArg(),
    requireActivity().viewModelStore,
    requireActivity().defaultViewModelProviderFactory,
    requireActivity().defaultViewModelCreationExtras
)

private fun <T : DialogFragment> T.withScheme(scheme: OperateSceneSchemeEnum): T = apply {
    arguments = Bundle().apply { putSerializable(EXTRA_OPERATE_SCHEMA, scheme) }
}

/** The kinds of action that can be added: a device opens the device choice, the rest go straight to their page. */
class ActionDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewModel = kindViewModel()
        val scheme = schemeArg()
        val manual = viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
        val items = generateConstructActionList(manual, viewModel.sceneDetail.value)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.scene_detail_add_action)
            .setItems(items.map { getString(it.actionName) }.toTypedArray()) { _, which ->
                val item = items[which]
                if (item.actionType == "dpIssue") {
                    ActionDeviceDialogFragment.newInstance(scheme)
                        .show(requireActivity().supportFragmentManager, ActionDeviceDialogFragment::class.java.name)
                } else {
                    viewModel.clickActionType(item)
                }
            }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(operateSceneScheme: OperateSceneSchemeEnum): ActionDialogFragment =
            ActionDialogFragment().withScheme(operateSceneScheme)
    }
}

/** The kinds of trigger: tap-to-run (no trigger) or a device's change. */
class ConditionDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewModel = kindViewModel()
        val scheme = schemeArg()
        val activity = requireActivity()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.scene_detail_add_condition)
            .setItems(arrayOf(getString(R.string.scene_condition_manual), getString(R.string.scene_condition_device))) { _, which ->
                if (which == 0) {
                    activity.lifecycleScope.launch { viewModel.runUpdateEditCondition(99) }
                } else {
                    ConditionDeviceDialogFragment.newInstance(scheme, CONDITION_STYLE_TRIGGER)
                        .show(activity.supportFragmentManager, ConditionDeviceDialogFragment::class.java.name)
                }
            }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(operateSceneScheme: OperateSceneSchemeEnum): ConditionDialogFragment =
            ConditionDialogFragment().withScheme(operateSceneScheme)
    }
}

/** The kinds of status condition ("while"): a device's status. */
class StatusConditionDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val scheme = schemeArg()
        val activity = requireActivity()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.scene_detail_add_condition)
            .setItems(arrayOf(getString(R.string.scene_condition_device))) { _, _ ->
                ConditionDeviceDialogFragment.newInstance(scheme, CONDITION_STYLE_STATUS)
                    .show(activity.supportFragmentManager, ConditionDeviceDialogFragment::class.java.name)
            }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(operateSceneScheme: OperateSceneSchemeEnum): StatusConditionDialogFragment =
            StatusConditionDialogFragment().withScheme(operateSceneScheme)
    }
}
