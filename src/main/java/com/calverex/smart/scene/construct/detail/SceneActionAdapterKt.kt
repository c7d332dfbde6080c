/*
 * Strips each wrapper down to its actionData, keeping the list order.
 */
@file:JvmName("SceneActionAdapterKt")

package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.action.SceneAction

fun List<DiffSceneAction>.takeOffRoomTags(): List<SceneAction> = this.map { it.actionData }
