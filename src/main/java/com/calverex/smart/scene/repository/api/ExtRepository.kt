package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.edit.SceneStyle

/** The scene home's extras from the cloud. */
interface ExtRepository {
    /** The icons and colours scenes can take, which the guide banner shows. */
    suspend fun getSceneStyle(): SceneStyle
}
