package com.calverex.smart.scene.business.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.ISceneHomePageExt

/** The scene recommendation module's service, as the scene home lists look it up. */
abstract class SceneRecommendService : MicroService() {
    /** The extension that adds recommendation rows to a scene home list, or null. */
    abstract fun provideSceneHomePageImplV2(): ISceneHomePageExt?

    /** The smart tab's discover page, or null. */
    open fun providerSceneHomeRecommendV2Fragment(): androidx.fragment.app.Fragment? = null
}

/** The AI energy-saving module's service, as the smart tab looks it up. */
abstract class SceneEnergyService : MicroService() {
    /** The smart tab's energy page (tab 3001), or null. */
    abstract fun providerSceneEnergyAiFragment(): androidx.fragment.app.Fragment?
}

/** The scene log module's service, as the smart tab looks it up. */
abstract class SceneLogService : MicroService() {
    /** Opens the execution log of the current home's scenes. */
    abstract fun goSceneLogActivity(activity: android.app.Activity)
}
