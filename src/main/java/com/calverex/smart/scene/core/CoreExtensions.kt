package com.calverex.smart.scene.core

import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.SharingStarted

/** Keeps an upstream running 5 s after the last view stops collecting (rotation and the like). */
val whileViewSubscribed: SharingStarted = SharingStarted.WhileSubscribed(5000L)

fun NormalScene.mapToExecuteScene(): ExecuteScene = ExecuteScene(id, actions ?: emptyList())
