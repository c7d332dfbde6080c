package com.calverex.smart.scene.construct.detail

import androidx.annotation.Keep
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.condition.SceneCondition

/**
 *  condition diff
 */
@Keep
data class DiffSceneCondition(val conditionData:SceneCondition,val roomTagsData:List<RoomTag>? = null)
