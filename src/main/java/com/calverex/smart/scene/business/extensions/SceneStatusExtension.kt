package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType

/**
 * The card state of a scene: removed when one of its device actions lost its device, offline when
 * one of their devices is offline, normal otherwise.
 */
fun NormalScene.sceneStatusType(): SceneStatusType {
    val deviceActions = actions.orEmpty().filter { it.actionExecutor == "dpIssue" }
    return when {
        deviceActions.any { it.isDevDelMark || (it.entityId != null && DeviceUtil.getDevice(it.entityId) == null) } ->
            SceneStatusType.SCENE_STATE_HAS_REMOVED
        deviceActions.any { DeviceUtil.isDeviceNotOnline(it.entityId) } -> SceneStatusType.SCENE_STATE_HAS_OFFLINE
        else -> SceneStatusType.SCENE_STATE_NORMAL
    }
}
