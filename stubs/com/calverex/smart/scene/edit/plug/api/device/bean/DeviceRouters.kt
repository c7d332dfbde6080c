// Stand-in for the smart-home cloud SDK (com.calverex): what the scene editor asks the device pages service to open
package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition

/** A device's action page: index null = a new action, else the position of the action being edited. */
data class DeviceActionDetailRouter(
    val deviceId: String?,
    val deviceType: Int = 0,
    val index: Int? = null,
    val sceneAction: SceneAction? = null,
    val isFromRN: Boolean = false,
    val bizType: Int? = null,
    val zigbeeDevId: String? = null
)

/** The device chooser for a condition of this type. */
data class DeviceChooseRouter(
    val conditionType: Int,
    val zigbeeDevId: String? = null,
    val operateSchema: Int = 0,
    val isFromRn: Boolean = false,
    val conditionGenre: Int? = null,
    val bizType: Int? = null,
    val roomId: Long? = null
)

/** A device's condition page: index null = a new condition. */
data class DeviceConditionDetailRouter(
    val deviceId: String?,
    val index: Int? = null,
    val isFromRN: Boolean = false,
    val conditionGenre: Int? = null,
    val bizType: Int? = null,
    val deviceCondition: SceneCondition? = null
)
