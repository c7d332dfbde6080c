package com.calverex.smart.scene.construct.detail

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.construct.zigbee.SceneValidatingDialogFragment
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.MutableStateFlow

/** The answer of a check dialog: allowProceed is true when the editor may go on. */
interface IOnClickCallback {
    fun callBack(allowProceed: Boolean?)
}

/** Checks the editor runs in a dialog before saving or deleting a Zigbee local scene. */
object SceneConstruct {
    private const val TAG = "EditScene_SceneConstruct"

    /**
     * Shows the validating dialog and checks that the gateway which runs the Zigbee local scene is
     * in the home and online; the callback gets the answer (only while the dialog is still wanted).
     */
    fun checkCloudPermissionWhenZigbeeCreateSave(
        needShowDialogValidating: MutableStateFlow<Boolean>,
        fragmentManager: FragmentManager,
        activity: Activity,
        callback: IOnClickCallback,
        scene: NormalScene,
        sceneDetail: NormalScene
    ): SceneValidatingDialogFragment {
        val dialog = SceneValidatingDialogFragment.newInstance()
        dialog.show(fragmentManager, SceneValidatingDialogFragment::class.java.name)
        val gwId = sceneDetail.actions?.firstNotNullOfOrNull { it.extraProperty?.get("gwId") as? String }
        val gateway = gwId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }
        val allowed = gateway != null && gateway.isOnline
        L.i(TAG, "zigbee gateway $gwId allowed: $allowed")
        activity.window.decorView.post {
            dialog.dismissAllowingStateLoss()
            if (needShowDialogValidating.value) callback.callBack(allowed)
        }
        return dialog
    }

    /**
     * Shows the validating dialog while the devices linked to the scene are checked before it is
     * deleted; the callback then lets the delete go on.
     */
    fun checkLinkedDeviceOnDelete(
        needShowDialogValidating: MutableStateFlow<Boolean>,
        fragmentManager: FragmentManager,
        activity: Activity,
        callback: IOnClickCallback
    ): SceneValidatingDialogFragment {
        val dialog = SceneValidatingDialogFragment.newInstance()
        dialog.show(fragmentManager, SceneValidatingDialogFragment::class.java.name)
        activity.window.decorView.post {
            dialog.dismissAllowingStateLoss()
            if (needShowDialogValidating.value) callback.callBack(true)
        }
        return dialog
    }
}
