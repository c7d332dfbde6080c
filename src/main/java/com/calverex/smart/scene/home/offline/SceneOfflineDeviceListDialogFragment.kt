package com.calverex.smart.scene.home.offline

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.NormalScene

/** Lists the offline devices a scene's actions drive, so the user sees why a run may not reach them. */
class SceneOfflineDeviceListDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sceneId = arguments?.getString(EXTRA_SCENE_ID).orEmpty()
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.select_dialog_item)
        ThingHomeSdk.getSceneServiceInstance().baseService()
            .getSceneDetail(RelationUtil.currentRelationId(), sceneId, object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) {
                    val names = offlineDeviceNamesOf(result)
                    Handler(Looper.getMainLooper()).post { adapter.addAll(names) }
                }

                override fun onError(code: String?, message: String?) {}
            })
        return AlertDialog.Builder(requireContext())
            .setTitle(com.calverex.smart.scene.business.R.string.thing_scene_view_offline_device)
            .setAdapter(adapter, null)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val EXTRA_SCENE_ID = "extra_scene_id"

        @JvmStatic
        fun newInstance(sceneId: String) = SceneOfflineDeviceListDialogFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_SCENE_ID, sceneId) }
        }

        /** Names of the devices of the scene's actions that are known and offline, in action order. */
        private fun offlineDeviceNamesOf(scene: NormalScene?): List<String> {
            return scene?.actions.orEmpty()
                .mapNotNull { action -> action.entityId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) } }
                .filter { it.isOnline == false }
                .map { it.name }
                .distinct()
        }
    }
}
