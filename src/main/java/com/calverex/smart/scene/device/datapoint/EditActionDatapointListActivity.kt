package com.calverex.smart.scene.device.datapoint

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.model.action.SceneAction

/** The native page that edits an existing device action (its position in the scene is the "index" extra). */
class EditActionDatapointListActivity : ActionDatapointListActivity() {

    companion object {
        fun launchActionDatapointList(
            context: Context, deviceId: String?, deviceType: Int, index: Int?, sceneAction: SceneAction?,
            resultLauncher: ActivityResultLauncher<Intent>?, isFromRN: Boolean, bizType: Int?, zigbeeDevId: String?
        ) {
            launch(EditActionDatapointListActivity::class.java, context, deviceId, deviceType, index, sceneAction, resultLauncher, isFromRN, bizType, zigbeeDevId)
        }
    }
}
