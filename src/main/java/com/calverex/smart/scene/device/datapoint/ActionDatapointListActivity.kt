package com.calverex.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.device.databinding.ActionDatapointListActivityBinding
import com.calverex.smart.scene.model.action.SceneAction

/**
 * The native page of a device's action: lists the data points the device reports, titled with its name.
 * Used for a new action (EditActionDatapointListActivity edits an existing one).
 */
open class ActionDatapointListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActionDatapointListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val device = DeviceUtil.getDevice(intent.getStringExtra(EXTRA_DEVICE_ID))
        binding.toolbar.setTitle(device?.name ?: "")
        binding.rvDatapoint.layoutManager = LinearLayoutManager(this)
        binding.rvDatapoint.adapter = TextRowAdapter(device?.datapointRows() ?: emptyList())
    }

    companion object {
        const val EXTRA_DEVICE_ID = "deviceId"
        const val EXTRA_DEVICE_TYPE = "deviceType"
        const val EXTRA_INDEX = "index"
        const val EXTRA_SCENE_ACTION = "sceneAction"
        const val EXTRA_FROM_RN = "isFromRN"
        const val EXTRA_BIZ_TYPE = "bizType"
        const val EXTRA_ZIGBEE_DEV_ID = "zigbeeDevId"

        fun launchActionDatapointList(
            context: Context, deviceId: String?, deviceType: Int, index: Int?, sceneAction: SceneAction?,
            resultLauncher: ActivityResultLauncher<Intent>?, isFromRN: Boolean, bizType: Int?, zigbeeDevId: String?
        ) {
            launch(ActionDatapointListActivity::class.java, context, deviceId, deviceType, index, sceneAction, resultLauncher, isFromRN, bizType, zigbeeDevId)
        }

        internal fun launch(
            page: Class<out Activity>, context: Context, deviceId: String?, deviceType: Int, index: Int?, sceneAction: SceneAction?,
            resultLauncher: ActivityResultLauncher<Intent>?, isFromRN: Boolean, bizType: Int?, zigbeeDevId: String?
        ) {
            val intent = Intent(context, page).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
                putExtra(EXTRA_DEVICE_TYPE, deviceType)
                index?.let { putExtra(EXTRA_INDEX, it) }
                sceneAction?.let { putExtra(EXTRA_SCENE_ACTION, it) }
                putExtra(EXTRA_FROM_RN, isFromRN)
                bizType?.let { putExtra(EXTRA_BIZ_TYPE, it) }
                putExtra(EXTRA_ZIGBEE_DEV_ID, zigbeeDevId)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }
    }
}
