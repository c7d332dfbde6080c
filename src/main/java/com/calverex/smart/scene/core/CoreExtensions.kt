package com.calverex.smart.scene.core

import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.SharingStarted

/** Keeps an upstream running 5 s after the last view stops collecting (rotation and the like). */
val whileViewSubscribed: SharingStarted = SharingStarted.WhileSubscribed(5000L)

fun NormalScene.mapToExecuteScene(): ExecuteScene = ExecuteScene(id, actions ?: emptyList())

/**
 * Event parameters of a scene card (for exposure and click events): its [index] in the list when
 * given; the caller may add its own entries.
 */
fun NormalScene.generateBuryingPointData(index: Int? = null): MutableMap<String, Any?> = linkedMapOf<String, Any?>(
    "sceneId" to id,
    "sceneName" to name,
    "actionNum" to (actions?.size ?: 0).toString()
).apply { if (index != null) put("index", index.toString()) }
