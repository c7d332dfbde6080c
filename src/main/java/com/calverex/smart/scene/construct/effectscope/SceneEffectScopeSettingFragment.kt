package com.calverex.smart.scene.construct.effectscope

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.construct.detail.createViewModel
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/** Where the scene takes effect: everywhere, or only at the home's location. */
class SceneEffectScopeSettingFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val scheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        val viewModel = createViewModel(
            scheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        val checked = if (viewModel.sceneDetail.value?.isLocationEffect == true) 1 else 0
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(
                arrayOf(getString(R.string.thing_scene_smart_effect_scope), getString(R.string.scene_effect_scope_location)),
                checked
            ) { dialog, which ->
                viewModel.updateEffectScope(which == 1)
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        @JvmStatic
        fun newInstance(operateSceneScheme: OperateSceneSchemeEnum): SceneEffectScopeSettingFragment =
            SceneEffectScopeSettingFragment().apply {
                arguments = Bundle().apply { putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneScheme) }
            }
    }
}
