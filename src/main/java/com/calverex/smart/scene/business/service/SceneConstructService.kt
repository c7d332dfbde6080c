package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService

/** The scene editor's service: opens a scene's detail page for editing. */
abstract class SceneConstructService : MicroService() {
    abstract fun launchSceneDetailActivity(context: Context, sceneId: String)
}
