/*
 * Routes string targets to camera panel screens. route matches each target against the names in
 * the router annotation and either starts an activity directly or hands off to jump2Playbacks,
 * which chooses among the binocular, storage, playback and cloud screens. That choice depends on
 * the device bean, a config value and a selected index. The doorbell target relies on state held
 * in ActivityUtils: if a doorbell screen is already flagged, it only shows a toast naming the
 * device. Otherwise it sets the flag, starts the calling screen and asks the push service to stop,
 * and a delayed check clears the flag unless a doorbell screen is on top.
 */
package com.calverex.smart.ipc.camera.panel.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.utils.ActivityHDUtil
import com.calverex.smart.camera.base.utils.BinocularUtils
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.base.utils.isBinocular
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.IntentUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity
import com.calverex.smart.ipc.camera.panel.ui.binocular.BinocularCamPlayBackPanelActivity
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudAIDetectConfigActivity
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity
import com.calverex.smart.ipc.camera.panel.ui.doorbell.DoorBellCallingActivity
import com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelActivity
import com.calverex.smart.ipc.camera.panel.ui.screen.ScreenCameraPanelActivity
import com.calverex.smart.ipc.camera.panel.ui.storage.CameraStoragePanelActivity
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ThingConfigUtils
import com.calverex.smart.ipc.panel.api.AbsCameraPushService
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * Each string here has its own branch in route; a target not listed falls through the when and
 * nothing happens.
 */
@ThingRouter(
    "camera_panel_binocular_playback", "camera_playback_panel", "camera_cloud_panel",
    "camera_door_bell", "camera_cloud_ai_detect_config", "screen_camera_panel", "camera_playbacks_panel"
)
class CameraPanelApp : ModuleApp() {
    companion object{

        const val TAG = "CameraPanelApp"
        /**
         * Holds the same value as the first route target, while route matches that target by its
         * literal string.
         */
        const val CAMERA_PANEL_BINOCULAR_PLAYBACK = "camera_panel_binocular_playback";

    }

    /**
     * The flag and message id are set at once, so a second doorbell route arriving during launch
     * sees the flag and only shows a toast. After 1000 ms on the main looper, both are reset
     * unless a doorbell activity is on top, so a launch that never reaches the front does not
     * leave the flag set.
     */
    @SuppressLint("HandlerCheck")
    private fun setInDoorbellActivity(messageId: String?) {
        ActivityUtils.setInDoorbellActivity(true)
        ActivityUtils.setCurrentDoorbellMessageId(messageId)
        // Clear the doorbell state again if the calling page is not on top after a short delay
        Handler(Looper.getMainLooper())
            .postDelayed({
                if (!checkDoorbellCalling()) {
                    ActivityUtils.setInDoorbellActivity(false)
                    ActivityUtils.setCurrentDoorbellMessageId(null)
                }
            }, 1000L)
    }

    /**
     * Compares the top activity's name with the fully qualified class names of the two doorbell
     * activities; a null or empty name counts as not calling.
     */
    private fun checkDoorbellCalling(): Boolean {
        val topActivityName = AppUtils.getTopActivityName()
        if (TextUtils.isEmpty(topActivityName)) {
            return false
        }
        return TextUtils.equals(
            topActivityName,
            DoorBellCallingActivity::class.java.name
        ) || TextUtils.equals(
            topActivityName,
            DoorBellDirectCameraActivity::class.java.name
        )
    }

    /**
     * Looks the service up by its interface name; if no implementation is registered, only an
     * error is logged and the push service keeps running.
     */
    private fun stopService() {
        val service =
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsCameraPushService>(AbsCameraPushService::class.java.name)
        if (service != null) {
            service.stopThingCameraService()
        } else {
            L.e(TAG, "impl of AbsCameraPushService not found")
        }
    }

    /**
     * A selectedIndex of 1 means playback and any other value means cloud. For example, a
     * binocular device with index 1 clears the cached sub-device list, fetches it again, and opens
     * the binocular screen with theme=1 from the callback. The same device with index 0 opens the
     * cloud screen. A non-binocular device, or a bundle without extra_camera_uuid, falls through
     * to the config check below.
     */
    private fun jump2Playbacks(
        context: Context?,
        bundle: Bundle?,
        requestCode: Int,
        selectedIndex: Int
    ) {
        val devId = bundle?.getString("extra_camera_uuid")
        devId?.let {
            L.i(
                TAG,
                "jump2Playbacks, devId=$it, isBinocular=${DeviceInfoUtils.getDeviceBean(it).isBinocular()}, selectedIndex=$selectedIndex"
            )
            if (DeviceInfoUtils.getDeviceBean(it).isBinocular()) {
                if (selectedIndex == 1) {
                    BinocularUtils.clearSubDevList()
                    BinocularUtils.getSubDevList(context, it, {
                        bundle?.putInt("theme",1)
                        gotoBinocularActivity(context, bundle, requestCode)
                    })
                    // Returns early so no other screen opens while the sub-device list is still
                    // being fetched.
                    return
                }
                ActivityHDUtil.startActivity(
                    context,
                    bundle,
                    requestCode,
                    CameraCloudActivity::class.java
                )
                return
            }
        }
        L.i(
            TAG,
            "jump2Playbacks,playback version=, " + ThingConfigUtils.getCameraPlaybackVersionByNG()
        )
        // With the config value "0", every index goes to the storage panel, and the index is only
        // passed on inside the bundle.
        if ("0" == ThingConfigUtils.getCameraPlaybackVersionByNG()) {
            bundle?.putInt("selectedIndex", selectedIndex)
            ActivityHDUtil.startActivity(
                context,
                bundle,
                requestCode,
                CameraStoragePanelActivity::class.java
            )
        } else if (selectedIndex == 1) {
            ActivityHDUtil.startActivity(
                context,
                bundle,
                requestCode,
                CameraPlayBackPanelActivity::class.java
            )
        } else {
            ActivityHDUtil.startActivity(
                context,
                bundle,
                requestCode,
                CameraCloudActivity::class.java
            )
        }
    }

    /**
     * Uses IntentUtils rather than ActivityHDUtil, and is also called from the sub-device callback
     * in jump2Playbacks.
     */
    internal fun gotoBinocularActivity(context: Context?, bundle: Bundle?, requestCode: Int) {
        IntentUtils.startActivity(
            context,
            bundle,
            requestCode,
            BinocularCamPlayBackPanelActivity::class.java
        )
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        when (target) {
            "camera_panel_binocular_playback" -> {
                gotoBinocularActivity(context, bundle, requestCode)
            }
            "camera_playback_panel" -> {
                jump2Playbacks(context, bundle, requestCode, 1)
            }
            "camera_cloud_panel" -> {
                jump2Playbacks(context, bundle, requestCode, 0)
            }
            "camera_playbacks_panel" -> {
                // Bundle.getInt returns 0 when the key is absent, and a null bundle also gives 0,
                // so the cloud screen is the default.
                jump2Playbacks(context, bundle, requestCode, bundle?.getInt("selectedIndex") ?: 0)
            }
            "camera_door_bell" -> {
                if (ActivityUtils.isInDoorbellActivity()) {
                    // A missing devId ends route with no toast and no launch.
                    val uuid = bundle?.getString("devId") ?: return
                    if (uuid.isNotEmpty()) {
                        val bean =
                            ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(uuid)
                        bean?.let {
                            L.i(TAG, "doorbell in calling devId:$uuid")
                            // context!! throws if the caller passed a null context while a
                            // doorbell screen is flagged.
                            CameraToastUtil.showToast(
                                context!!, "${it.name}\n" + context.getString(R.string.ipc_call_prompt), 1,
                                Gravity.CENTER
                            )
                        }
                    }
                } else {
                    // The flag is set before the launch, with no message id, so the later
                    // stopService call runs after the calling screen has been requested.
                    setInDoorbellActivity(null)
                    IntentUtils.startActivity(context, bundle, requestCode, DoorBellCallingActivity::class.java)
                    stopService()
                }
            }
            "camera_cloud_ai_detect_config" -> {
                ActivityHDUtil.startActivity(
                    context,
                    bundle,
                    requestCode,
                    CameraCloudAIDetectConfigActivity::class.java
                )
            }
            "screen_camera_panel" -> {
                IntentUtils.startActivity(context, bundle, requestCode, ScreenCameraPanelActivity::class.java)
            }

        }

    }
}
