package com.calverex.smart.scene.business.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.ISceneHomePageExt

/** The scene recommendation module's service, as the scene home lists look it up. */
abstract class SceneRecommendService : MicroService() {
    /** The extension that adds recommendation rows to a scene home list, or null. */
    abstract fun provideSceneHomePageImplV2(): ISceneHomePageExt?
}
