package com.calverex.smart.scene.device.choose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.business.util.RelationUtil
import java.lang.ref.WeakReference

/**
 * Chooser of the device a condition is about: the current home's devices; a tap returns the chosen
 * device's id ("deviceId") to the caller.
 */
class DeviceChooseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = WeakReference(this)
        val devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(RelationUtil.currentRelationId())
        setContentView(ListView(this).apply {
            id = android.R.id.list
            adapter = ArrayAdapter(this@DeviceChooseActivity, android.R.layout.simple_list_item_1, devices.map { it.name })
            setOnItemClickListener { _, _, position, _ ->
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DEVICE_ID, devices[position].devId))
                finish()
            }
        })
    }

    override fun onDestroy() {
        if (current?.get() === this) current = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CONDITION_TYPE = "conditionType"
        const val EXTRA_DEVICE_ID = "deviceId"

        private var current: WeakReference<DeviceChooseActivity>? = null

        fun launchDeviceChoose(
            context: Context, conditionType: Int, resultLauncher: ActivityResultLauncher<Intent>?, zigbeeDevId: String?,
            operateSchema: Int, isFromRn: Boolean, conditionGenre: Int?, bizType: Int?, roomId: Long?
        ) {
            val intent = Intent(context, DeviceChooseActivity::class.java).apply {
                putExtra(EXTRA_CONDITION_TYPE, conditionType)
                putExtra("zigbeeDevId", zigbeeDevId)
                putExtra("operateSchema", operateSchema)
                putExtra("isFromRn", isFromRn)
                conditionGenre?.let { putExtra("conditionGenre", it) }
                bizType?.let { putExtra("bizType", it) }
                roomId?.let { putExtra("roomId", it) }
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }

        /** Closes the open chooser with RESULT_OK so that its caller takes the result. */
        fun finishForResult() {
            current?.get()?.let {
                it.setResult(Activity.RESULT_OK)
                it.finish()
            }
        }
    }
}
