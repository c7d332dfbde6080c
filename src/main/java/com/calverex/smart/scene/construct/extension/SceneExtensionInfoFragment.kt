package com.calverex.smart.scene.construct.extension

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/**
 * The editor's settings sheet: "save and close" (when needClose) and "delete scene" (when
 * needDelete, with the editor's delete confirmation).
 */
class SceneExtensionInfoFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val options = mutableListOf<Pair<String, () -> Unit>>()
        if (args.getBoolean(EXTRA_NEED_CLOSE)) {
            options.add(getString(R.string.scene_extension_save_close) to {
                (activity as? CloseDialogCallback)?.callBack(true, null)
            })
        }
        if (args.getBoolean(EXTRA_NEED_DELETE)) {
            options.add(getString(R.string.scene_extension_delete) to {
                (activity as? SceneBaseActivity)?.showDeleteDialog(null)
            })
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(EXTRA_SCENE_NAME))
            .setItems(options.map { it.first }.toTypedArray()) { _, which -> options[which].second() }
            .create()
    }

    companion object {
        private const val EXTRA_NEED_CLOSE = "need_close"
        private const val EXTRA_NEED_DELETE = "need_delete"
        private const val EXTRA_SCENE_NAME = "scene_name"
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        @JvmStatic
        fun newInstance(
            needClose: Boolean,
            needDelete: Boolean,
            sceneName: String?,
            operateSceneScheme: OperateSceneSchemeEnum
        ): SceneExtensionInfoFragment = SceneExtensionInfoFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_NEED_CLOSE, needClose)
                putBoolean(EXTRA_NEED_DELETE, needDelete)
                putString(EXTRA_SCENE_NAME, sceneName)
                putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneScheme)
            }
        }
    }
}
