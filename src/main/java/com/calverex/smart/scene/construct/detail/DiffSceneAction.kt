/*
 * Pairs a SceneAction with an optional list of room tags, defaulting to null.
 */
package com.calverex.smart.scene.construct.detail

import androidx.annotation.Keep
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.SceneAction

@Keep
data class DiffSceneAction(val actionData:SceneAction,val roomTagsData:List<RoomTag>? = null)
