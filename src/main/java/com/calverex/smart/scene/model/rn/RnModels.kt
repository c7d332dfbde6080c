package com.calverex.smart.scene.model.rn

import java.io.Serializable

/** What the scene editor reports back to the React Native page that opened it. */
enum class RNCallbackActionEnum(val type: Int) {
    TYPE_SAVE_SUCCESS(1),
    TYPE_DELETE(2),
    TYPE_NO_OPERATE(0)
}

/** The answer sent to a recommendation page: status, 1 when a scene was saved (else 0), data. */
class RecommendCallbackBean {
    var status: Boolean = false
    var type: Int = 0
    var data: Any? = null
}

/** Editor parameter for a scene made without a gateway (e.g. for a Zigbee switch). */
class WithoutGatewayParamBean(
    val devId: String? = null
) : Serializable
