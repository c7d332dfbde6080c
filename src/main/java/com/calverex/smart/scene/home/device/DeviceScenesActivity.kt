package com.calverex.smart.scene.home.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The scenes of one device ("devId") or device group ("groupId") in the current home, by name; the router
 * target "scene_device_scenes" opens it.
 */
@AndroidEntryPoint
class DeviceScenesActivity : Hilt_DeviceScenesActivity() {

    private val viewModel: DeviceScenesVieModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scenerest_device_scenes_activity)
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        val groupId = intent.getStringExtra(EXTRA_GROUP_ID)
        val name = deviceId?.let { DeviceUtil.getDevice(it)?.name }
            ?: groupId?.toLongOrNull()?.let { DeviceUtil.getGroupDevice(it)?.name } ?: ""
        findViewById<TextView>(R.id.scenerest_device_scenes_title).text = getString(R.string.scenerest_device_scenes_title, name)
        val list = findViewById<ListView>(R.id.scenerest_device_scenes_list)
        val empty = findViewById<TextView>(R.id.scenerest_device_scenes_empty)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.deviceScenes.collect { scenes ->
                    if (scenes == null) return@collect
                    list.adapter = ArrayAdapter(this@DeviceScenesActivity, android.R.layout.simple_list_item_1, scenes.map { it.name })
                    empty.isVisible = scenes.isEmpty()
                }
            }
        }
        (deviceId ?: groupId)?.let { viewModel.loadDeviceScenes(RelationUtil.currentRelationId(), it) }
    }

    companion object {
        const val EXTRA_DEVICE_ID = "devId"
        const val EXTRA_GROUP_ID = "groupId"

        /** Opens the scenes of the device, or of the group when there is no device id. */
        fun launch(context: Context, deviceId: String?, groupId: String?) {
            val intent = Intent(context, DeviceScenesActivity::class.java)
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .putExtra(EXTRA_GROUP_ID, groupId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
