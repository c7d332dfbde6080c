package com.calverex.smart.scene.model.device

/** One standard scene entry of a Zigbee wireless switch: gateway, switch and button. */
data class StandardSceneInfo(
    val gwId: String?,
    val devId: String?,
    val btnId: String?
)

/** The Zigbee switch info sent with a scene event: whether it is complex, and its standard scenes. */
data class WirelessSwitchBean(
    val complex: Boolean,
    val standardSceneInfo: List<StandardSceneInfo>
)
