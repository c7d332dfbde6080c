/*
 * Routes device-related scene editing requests to a destination screen: native datapoint list
 * activities, a scenario mini-program page opened through UrlRouter, a unified router URL, or a
 * device panel. The class overrides four routing hooks of its base service, and every return shown
 * yields PlugSceneResponse.PROCESSED, even when nothing is opened. Most of the logic is in
 * launchDeviceActionDetailActivity, where a null index starts the create flow and a non-null index
 * starts the edit flow. In both flows isFromRN, ConfigUtil.canUseScenarioV2_0MiniProgram() and
 * bizType decide between native and mini-program screens. No state is kept between calls.
 */
package com.calverex.smart.scene.device.aircaft

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.isLightScenarioLib
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity
import com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The annotation string is the fully qualified name of the base class this type extends, so the
 * implementation is registered under that service name.
 */
@ThingService("com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService")
class DefaultPlugSceneDeviceRouterServiceImpl : DefaultPlugSceneDeviceRouterService() {

    /**
     * Closes the device chooser through DeviceChooseActivity, so it needs no context or launcher
     * from the caller.
     */
    override fun finishDeviceChoose(): PlugSceneResponse<Boolean> {
        DeviceChooseActivity.finishForResult()
        return PlugSceneResponse.PROCESSED
    }

    /**
     * Chooses where to send the user for one device action. The choice is made in order by index
     * nullness, then sceneAction.actionExecutor, then device checks, then the native or
     * mini-program gate. Toasts and logs replace navigation when a check fails, and the result is
     * PROCESSED either way.
     */
    override fun launchDeviceActionDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceActionDetailRouter
    ): PlugSceneResponse<Boolean> {
        // A null index means a new action is being added, so the create parameters are used; every
        // edit branch below relies on index being non-null.
        if (param.index == null) {
            // Native screens are used when the request comes from RN or when the mini program is
            // not available; only otherwise does bizType matter.
            if (param.isFromRN || !ConfigUtil.canUseScenarioV2_0MiniProgram()) {
                ActionDatapointListActivity.launchActionDatapointList(context, param.deviceId, param.deviceType, param.index, param.sceneAction, resultLauncher,param.isFromRN, param.bizType, param.zigbeeDevId)
            }else{
                when (param.bizType) {
                    // Even with the mini program available, bizType 130 and 132 still get the same
                    // native list as the line above.
                    130 -> ActionDatapointListActivity.launchActionDatapointList(context, param.deviceId, param.deviceType, param.index, param.sceneAction, resultLauncher,param.isFromRN, param.bizType, param.zigbeeDevId)
                    132 -> ActionDatapointListActivity.launchActionDatapointList(context, param.deviceId, param.deviceType, param.index, param.sceneAction, resultLauncher,param.isFromRN, param.bizType, param.zigbeeDevId)
                    else -> {
                        // The mesh id comes from the zigbeeDevId device, if it is known; a null
                        // zigbeeDevId or an unknown device leaves meshId null, and then no
                        // parentId is put.
                        val zigbeeDevId = param.zigbeeDevId
                        val deviceBean = zigbeeDevId?.let {
                            DeviceUtil.getDevice(it)
                        }
                        var meshId: String? = null
                        deviceBean?.let {
                            meshId = deviceBean.meshId
                        }
                        val jumpUrl = SceneUtil.getScenarioV2MiniJumpUrl()
                        // New actions from the mini program are always built with the "dpIssue"
                        // executor, whatever the device type.
                        val bundle: Bundle = SceneUtil.buildCreateActionParams("dpIssue")
                        bundle.putString("miniPagePath", "/pages/device/index")
                        // Device actions use capabilityModel 2; the spaceControl edit branch below
                        // uses 1.
                        bundle.putInt("capabilityModel", 2)
                        meshId?.let {
                            bundle.putString("parentId", it)
                        }
                        bundle.putString("miniAppTransition", "right")
                        UrlRouter.execute(context, jumpUrl, bundle)
                    }
                }
            }
        } else {
            // With a non-null index but a null sceneAction, nothing is opened and the method still
            // returns PROCESSED.
            val sceneAction = param.sceneAction
            sceneAction?.let { action ->
                when (action.actionExecutor) {
                    "dpStep",
                    "toggle",
                    "deviceGroupDpIssue",
                    "dpIssue",
                    "irIssue",
                    "spaceControl" -> {
                        // The empty-string fallback is only used for the single-device lookup; the
                        // group branch converts entityId separately.
                        val entityId = action.entityId ?: ""
                        // An action whose device is marked deleted is blocked with a toast before
                        // any lookup.
                        if (action.isDevDelMark) {
                            UIUtil.showToast(
                                context,
                                context.getString(R.string.thing_scene_device_remove_tip)
                            )
                            return PlugSceneResponse.PROCESSED
                        } else {
                            if (action.actionExecutor == "deviceGroupDpIssue") {
                                // A null entityId becomes group id 0; if no group is found, the
                                // method returns without any toast.
                                val groupDeviceBean =
                                    DeviceUtil.getGroupDevice(action.entityId?.toLong() ?: 0L)
                                    ?: return PlugSceneResponse.PROCESSED
                                // A group with zero or fewer devices is not editable and gets a
                                // toast instead.
                                if (groupDeviceBean.deviceNum <= 0) {
                                    UIUtil.showToast(
                                        context,
                                        context.getString(com.calverex.smart.base.R.string.group_no_device)
                                    )
                                    return PlugSceneResponse.PROCESSED
                                }
                            } else {
                                //如果设备被删除了
                                val deviceBean = DeviceUtil.getDevice(entityId)
                                // The missing-device toast and the early return are two separate
                                // checks on the same null, so the toast always comes before the
                                // return.
                                if (deviceBean == null) {
                                    UIUtil.showToast(context, context.getString(R.string.device_not_exist))
                                }
                                if (deviceBean == null) {
                                    return PlugSceneResponse.PROCESSED
                                } else {
                                    //离线拦截
                                    if (deviceBean.isZigBeeSubDev && !deviceBean.isOnline) {
                                        // Only offline ZigBee sub-devices are blocked; other
                                        // offline devices pass on to editing.
                                        UIUtil.showToast(
                                            context,
                                            context.getString(R.string.scene_zigbee_offline)
                                        )
                                        return PlugSceneResponse.PROCESSED
                                    }
                                }
                            }

                            // spaceControl has already passed the single-device lookup above, so
                            // its entityId must resolve through DeviceUtil.getDevice to get here.
                            if (action.actionExecutor == "spaceControl") {
                                var miniAppPage = "/pages/device/detail/index"
                                // A non-empty String under "jumpUrl" in extraProperty replaces the
                                // default page; a missing, empty or non-String value keeps the
                                // default.
                                if ((action.extraProperty?.get("jumpUrl") as? String)?.isNotEmpty() == true) {
                                    miniAppPage = (action.extraProperty?.get("jumpUrl") as? String) ?: ""
                                }
                                val jumpUrl = SceneUtil.getScenarioV2MiniJumpUrl()
                                // The non-null assertion on index holds because this branch is
                                // only reached when index was not null.
                                val bundle: Bundle = SceneUtil.buildEditActionParams(param.index!!, action.actionExecutor, action.executorProperty, action)
                                bundle.putString("miniPagePath", miniAppPage)
                                bundle.putInt("capabilityModel", 1)
                                bundle.putString("miniAppTransition", "right")
                                UrlRouter.execute(context, jumpUrl, bundle)
                            } else {
                                // This uses the same gate as the create flow, but it opens the
                                // edit variant of the datapoint list and passes the existing
                                // index.
                                if (param.isFromRN || !ConfigUtil.canUseScenarioV2_0MiniProgram()) {
                                    EditActionDatapointListActivity.launchActionDatapointList(context,param.deviceId,param.deviceType, param.index, param.sceneAction,resultLauncher,param.isFromRN,param.bizType, param.zigbeeDevId)
                                }else{
                                    when (param.bizType) {
                                        130 -> EditActionDatapointListActivity.launchActionDatapointList(context,param.deviceId,param.deviceType, param.index, param.sceneAction,resultLauncher,param.isFromRN,param.bizType, param.zigbeeDevId)
                                        132 -> EditActionDatapointListActivity.launchActionDatapointList(context,param.deviceId,param.deviceType, param.index, param.sceneAction,resultLauncher,param.isFromRN,param.bizType, param.zigbeeDevId)
                                        else -> {
                                            // Light scenario actions open their own jumpUrl
                                            // through the unified router; if that URL is missing
                                            // or empty, only an error is logged and nothing opens.
                                            if(action.isLightScenarioLib()){
                                                val jumpUrl = action.extraProperty?.get("jumpUrl") as? String
                                                if(!jumpUrl.isNullOrEmpty()){
                                                    // Unlike the other edit branches, a null
                                                    // executorProperty is replaced with an empty mutable
                                                    // map here.
                                                    val bundle: Bundle = SceneUtil.buildEditActionParams(param.index!!, action.actionExecutor, action.executorProperty ?: mutableMapOf(), action,)
                                                    bundle.putString("source","scene")
                                                    RouterManager.launchUrlInUnified(context,jumpUrl, bundle)
                                                } else {
                                                    L.e("SceneDeviceRouterServiceImpl", "action.extraProperty?.jumpUrl is null")
                                                }
                                            }else{
                                                var miniPagePath = "/pages/device/detail/index"
                                                // This branch reads the "path" key, not "jumpUrl",
                                                // to override the default mini-program page.
                                                if ((action.extraProperty?.get("path") as? String)?.isNotEmpty() == true) {
                                                    miniPagePath = (action.extraProperty?.get("path") as? String) ?: ""
                                                }

                                                // The mesh id lookup repeats the create flow, so
                                                // edited ZigBee actions carry the same parentId as
                                                // new ones.
                                                val zigbeeDevId = param.zigbeeDevId
                                                val deviceBean = zigbeeDevId?.let {
                                                    DeviceUtil.getDevice(it)
                                                }
                                                var meshId: String? = null
                                                deviceBean?.let {
                                                    meshId = deviceBean.meshId
                                                }

                                                val jumpUrl = SceneUtil.getScenarioV2MiniJumpUrl()
                                                val bundle: Bundle = SceneUtil.buildEditActionParams(param.index!!, action.actionExecutor, action.executorProperty, action)
                                                bundle.putString("miniPagePath", miniPagePath)
                                                bundle.putInt("capabilityModel", 2)
                                                meshId?.let {
                                                    bundle.putString("parentId", it)
                                                }
                                                bundle.putString("miniAppTransition", "right")
                                                UrlRouter.execute(context, jumpUrl, bundle)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    in scenarioV2BatchControlTypeArray -> {
                        // Batch control executors use the ability detail page by default, and a
                        // non-empty "path" in extraProperty can override it.
                        var miniAppPage = "/pages/ability/detail/index"
                        if ((action.extraProperty?.get("path") as? String)?.isNotEmpty() == true) {
                            miniAppPage = (action.extraProperty?.get("path") as? String) ?: ""
                        }
                        //空间批控为capabilityModel 1
                        //普通批控为capabilityModel 2
                        val capabilityModel = if (action.actionExecutor == "spaceBatchControl")  1 else 2
                        val jumpUrl = SceneUtil.getScenarioV2MiniJumpUrl()
                        val bundle: Bundle = SceneUtil.buildEditActionParams(param.index!!, action.actionExecutor, action.executorProperty, action)
                        bundle.putString("miniPagePath", miniAppPage)
                        bundle.putInt("capabilityModel", capabilityModel)
                        bundle.putString("miniAppTransition", "right")
                        UrlRouter.execute(context, jumpUrl, bundle)
                    }
                    "irIssueVii" -> {
                        // The panel opens only when entityId is set, the device exists and the
                        // context is an Activity; otherwise nothing happens and PROCESSED is still
                        // returned.
                        if (action.entityId != null && DeviceUtil.getDevice(action.entityId) != null && context is Activity) {
                            DeviceUtil.launchPanel(context, action.entityId, sceneAction = action, index = param.index, bizType = param.bizType)
                        }
                    }
                }
            }
        }
        // Executors that match no branch above fall through to here without any navigation.
        return PlugSceneResponse.PROCESSED
    }

    override fun launchDeviceChooseActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceChooseRouter
    ): PlugSceneResponse<Boolean> {
        // All routing fields are forwarded unchanged; any filtering by condition type, room or
        // bizType happens inside DeviceChooseActivity.
        DeviceChooseActivity.launchDeviceChoose(context, param.conditionType, resultLauncher, param.zigbeeDevId,param.operateSchema,param.isFromRn,param.conditionGenre, param.bizType,param.roomId)
        return PlugSceneResponse.PROCESSED
    }

    override fun launchDeviceConditionDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceConditionDetailRouter
    ): PlugSceneResponse<Boolean> {
        // The existing deviceCondition and its index are passed through so the detail screen can
        // edit an existing condition and not only create one.
        DeviceConditionDetailActivity.launchDeviceConditionDetail(context, param.deviceId, param.index,resultLauncher,param.isFromRN,param.conditionGenre,param.bizType, param.deviceCondition)
        return PlugSceneResponse.PROCESSED
    }
}
