package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.NormalScene

/** The scene editor's service: opens a scene's detail page for editing. */
abstract class SceneConstructService : MicroService() {
    abstract fun launchSceneDetailActivity(context: Context, sceneId: String)

    /** Opens the guide that creates a new scene in the current home. */
    open fun launchConstructGuideActivity(context: Context) {
        ConstructGuideActivity.launchConstructGuide(context, null)
    }
}

/** The React Native router of the scene pages: answers a page that waits under a key. */
abstract class RNRouterService : MicroService() {
    abstract fun callbackSuccess(key: String, data: String)
}

/** The scene bundle's own React Native router: answers a page that waits under a key. */
abstract class SceneRNRouterService : MicroService() {
    abstract fun callbackSuccess(key: String, data: String)
}

/** Extension settings of a scene ("more settings"): the summary shown in the editor's cell. */
abstract class LinkageExtensionService : MicroService() {
    abstract fun getConfigItemInfo(context: Context, normalScene: NormalScene): String?
}
