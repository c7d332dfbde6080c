package com.calverex.smart.scene.business.service

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.model.device.WirelessSwitchBean
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService

/** Scene events sent to device panels and mini apps. */
enum class SceneEventAction(val action: String) {
    SCENE_EVENT_TYPE_SAVE("save"),
    SCENE_EVENT_TYPE_DELETE("delete"),
    SCENE_EVENT_TYPE_DST_CHECK("dstCheck")
}

/**
 * Sends one scene event ("sceneAction") on the mini-app event bus: the action, whether it
 * succeeded, the scene id, its type and, for a Zigbee local scene, the switch info.
 */
fun sceneAction(
    actionType: String,
    result: Boolean,
    sceneId: String?,
    sceneType: String,
    zigbeeInfo: WirelessSwitchBean?
) {
    val payload = JSON.toJSONString(
        mapOf(
            "action" to actionType,
            "result" to result,
            "sceneId" to sceneId,
            "type" to sceneType,
            "zigbeeInfo" to zigbeeInfo
        )
    )
    L.i("SceneEventAction", "sceneAction: $payload")
    serviceOf<AbsMiniAppEventBusService>()?.send("sceneAction", payload)
}
