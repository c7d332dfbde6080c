package com.calverex.smart.scene.core

import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.SharingStarted

/** Keeps an upstream running 5 s after the last view stops collecting (rotation and the like). */
val whileViewSubscribed: SharingStarted = SharingStarted.WhileSubscribed(5000L)

fun NormalScene.mapToExecuteScene(): ExecuteScene = ExecuteScene(id, actions ?: emptyList())

/** Event parameters of a tap-to-run card at [index] of the list (for exposure and click events). */
fun NormalScene.generateBuryingPointData(index: Int): Map<String, Any?> = linkedMapOf(
    "sceneId" to id,
    "sceneName" to name,
    "index" to index.toString(),
    "actionNum" to (actions?.size ?: 0).toString()
)
